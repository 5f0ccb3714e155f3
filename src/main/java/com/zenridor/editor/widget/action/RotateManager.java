/*
 * Rotates the selected components of an editor scene by a fixed angle, and derives a component's
 * rotated location and drawable size from its stored degree. performRotate walks the selection,
 * skips the page, and calls rotate on each component. It gathers one undo edit per component into
 * a compound edit and registers that edit with the scene after the loop. rotate updates the model
 * (location, swapped size, summed degree) and then the widget. Line widgets also have their
 * control points and end widgets turned about the component centre. The size helpers treat only
 * quarter turns (±90, ±270) as swapping width and height.
 */
package com.zenridor.editor.widget.action;

import com.zenridor.editor.BasicScene;
import com.zenridor.editor.EditScene;
import com.zenridor.editor.component.CircleComponent;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.LineComponent;
import com.zenridor.editor.component.PageComponent;
import com.zenridor.editor.component.RectangleComponent;
import com.zenridor.editor.component.customize.BasicCustomizeComponent;
import com.zenridor.editor.widget.LineWidget;
import com.zenridor.editor.widget.action.undo.RotateUndoAbleEdit;
import com.zenridor.libs.UdwUtils;
import com.zenridor.libs.UdwpTopComponent;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.undo.CompoundEdit;

import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.widget.Widget;

public class RotateManager {

    /**
     * Does nothing when no editor is open or when its scene is not an EditScene.
     */
    public static void performRotate(int degree) {
        UdwpTopComponent currentEditor = UdwUtils.getCurrentEditor();
        if (null != currentEditor) {
            if (currentEditor.getScene() instanceof EditScene) {
                EditScene scene = (EditScene) currentEditor.getScene();
                performRotate(scene, degree);
            }
        }
    }

    /**
     * Each component is rotated before its RotateUndoAbleEdit is created, so the edit is built
     * against the already rotated state. The compound edit is ended and registered even when the
     * selection is empty.
     */
    public static void performRotate(BasicScene scene, int degree) {
        CompoundEdit compoundEdit = new CompoundEdit();
        for (Object o : scene.getSelectedObjects()) {
            Widget widget = scene.findWidget(o);
            // Objects that are not Components, and the page, are skipped and produce no undo edit.
            if (!(o instanceof PageComponent) && o instanceof Component) {
                Component comp = (Component) o;
                //旋转（页面不参与旋转）
                rotate(widget, comp, degree);
                compoundEdit.addEdit(new RotateUndoAbleEdit(scene, comp, degree));
            }
        }
        compoundEdit.end();
        UdwUtils.addUdwEdit(compoundEdit, scene);
    }

    /**
     * 组件旋转
     */
    public static void rotate(Widget widget, Component comp, int degValue) {
        Point oldLocation = new Point(comp.getLocation().getValue());
        // The new location comes from the old size, before width and height are swapped on the
        // next line.
        Point newLocation = rLocation(degValue, oldLocation, comp.getSize().getValue());
        Dimension newSize = rSize(comp.getSize().getWidth(), comp.getSize().getHeight());
        // Rotations add up: a component stored at 270 and turned by 90 is stored as 0.
        int degree = rDegree(degValue, comp.getDegree().getValue());

        // The skip covers only these changes: an unchanged value (a square) fires nothing, so
        // the flag is set back at once.
        comp.getLocation().setIsExecuteJs(false);
        comp.getLocation().setValue(newLocation);
        comp.getLocation().setIsExecuteJs(true);
        comp.getSize().setIsExecuteJs(false);
        comp.getSize().setValue(newSize, true);
        comp.getSize().setIsExecuteJs(true);
        comp.getDegree().setValue(degree);

        // Line widgets resolve bounds against an origin-based rectangle and then turn their points
        // by -degValue. Because rLocationByCenterPoint turns a positive angle counter-clockwise on
        // the y-down screen, a positive degValue turns the points clockwise.
        if (comp instanceof LineComponent) {
            widget.resolveBounds(newLocation, new Rectangle(new Point(0, 0), newSize));
            rotateLine((LineWidget) widget, -degValue);
        } else {
            // Other widgets get preferred bounds sized to newSize and the new preferred location
            // before their bounds are resolved.
            widget.setPreferredBounds(new Rectangle(newSize));
            widget.setPreferredLocation(newLocation);
            widget.resolveBounds(newLocation, new Rectangle(newSize));
        }
        // The scene is laid out with the new bounds, and then the size is written to the model a
        // second time.
        widget.getScene().validate();
        comp.getSize().setValue(newSize, true);
    }

    /**
     * 线条旋转
     */
    private static void rotateLine(LineWidget drawWidget, int degree) {
        // Every point turns about the component's centre point.
        Point centerPoint = drawWidget.getComp().getCenterPoint();
        // Works on a copy, so the widget's points change only through setControlPoints below.
        ArrayList<Point> controlPoints = new ArrayList<>(drawWidget.getControlPoints());
        // Index 0 and lastIndex hold the ends tied to the source and target widgets, so only the
        // points between them turn in this loop. At least one control point is required; with
        // exactly one, both ends write index 0.
        int lastIndex = controlPoints.size() - 1;
        for (int i = 1; i < lastIndex; i++) {
            Point controlPoint = controlPoints.get(i);
            controlPoints.set(i, rLocationByCenterPoint(degree, controlPoint, centerPoint));
        }
        Widget w = drawWidget.getSourceWidget();
        Point location = rLocationByCenterPoint(degree, w.getPreferredLocation(), centerPoint);
        controlPoints.set(0, location);
        // The end widget itself is moved to the rotated point, as well as its list entry.
        ActionFactory.createDefaultMoveProvider().setNewLocation(w, location);

        w = drawWidget.getTargetWidget();
        location = rLocationByCenterPoint(degree, w.getPreferredLocation(), centerPoint);
        controlPoints.set(lastIndex, location);
        ActionFactory.createDefaultMoveProvider().setNewLocation(w, location);

        // The widget's points are set first, then the model's points, with isExecuteJs switched
        // off before the model write.
        drawWidget.setControlPoints(controlPoints, false);
        drawWidget.getComp().getPoints().setIsExecuteJs(false);
        drawWidget.getComp().setPoints(controlPoints);
    }

    /**
     * 组件大小变换
     */
    private static Dimension rSize(int width, int height) {
        // Every call assumes a quarter turn: 100x40 becomes 40x100.
        return new Dimension(height, width);
    }

    /**
     * 组件旋转角度
     */
    private static int rDegree(int degree, int oldValue) {
        // A single correction step: 300+90=390 becomes 30, and -300-90=-390 becomes -30. While
        // both inputs lie within -359..359, so does the result.
        degree = degree + oldValue;
        if (degree > 359) {
            degree = degree - 360;
        } else if (degree < -359) {
            degree = degree + 360;
        }
        return degree;
    }

    /**
     * 组件坐标计算
     */
    private static Point rLocation(int degree, Point oldPoint, Dimension size) {
        // The half sizes use integer division, so an odd width or height loses its half pixel.
        int x = oldPoint.x, y = oldPoint.y, cw = size.width / 2, ch = size.height / 2;
        double radians = Math.toRadians(degree);
        double dCos = Math.cos(radians);
        double dSin = Math.sin(radians);
        double newX = 0d, newY = 0d;

        // Example: location (10,20), size 100x40, turned 90 or -90. Both branches give cw-ch+x=40
        // and ch-cw+y=-10, which is the top-left that keeps the centre (60,40) for the 40x100
        // result. The int cast truncates toward zero.
        if (degree > 0) {
            newX = -dCos * cw - dSin * ch + cw + x;
            newY = -dSin * cw - dCos * ch + ch + y;
        } else {
            newX = dCos * cw  + dSin *ch + cw + x;
            newY = dSin * cw + dCos * ch + ch + y;
        }
        return new Point((int) newX, (int) newY);
    }

    /**
     * 根据中心点计算坐标
     */
    private static Point rLocationByCenterPoint(int degree, Point oldPoint, Point centerPoint) {
        int x = oldPoint.x, y = oldPoint.y;
        int cx = centerPoint.x, cy = centerPoint.y;
        double radians = Math.toRadians(degree);
        double dCos = Math.cos(radians);
        double dSin = Math.sin(radians);
        // Rotation about (cx,cy) with y pointing down: for degree -90, centre (50,50) and point
        // (60,50), it gives (50,60). The casts truncate toward zero.
        int rx = (int) ((x - cx) * dCos + (y - cy) * dSin + cx);
        int ry = (int) (-(x - cx) * dSin + (y - cy) * dCos + cy);
        return new Point(rx, ry);
    }

    /**
     * 获取旋转后的坐标
     */
    public static Point caculateRotatedLocation(Component comp) {
        //初始位置
        int degree = comp.getDegree().getValue();
        int x = comp.getLocation().getValue().x;
        int y = comp.getLocation().getValue().y;
        int halfWidth = comp.getSize().getValue().width / 2;
        int halfHeight = comp.getSize().getValue().height / 2;

        // For any quarter turn, in either sign, the top-left shifts by the difference of the half
        // sizes. Location (10,20) with size 100x40 gives hh-hw=-30, and so (40,-10), the same as
        // rLocation. Any other degree returns the stored location.
        if (90 == degree || 270 == degree) {
            x = x - (halfHeight - halfWidth);
            y = y + (halfHeight - halfWidth);
        } else if (-90 == degree || -270 == degree) {
            x = x + (halfWidth - halfHeight);
            y = y - (halfWidth - halfHeight);
        }
        return new Point(x, y);
    }

    /**
     * 获取旋转后的大小
     */
    public static Dimension switchRotateSize(Component comp, Dimension dimension) {
        // The page comes back unchanged, with no 16 subtraction and no border adjustment.
        if (comp instanceof PageComponent) {
            return dimension;
        }
        //旋转角度
        int degree = comp.getDegree().getValue();

        // 16 is taken from both sides before the swap and the border steps.
        double width = dimension.getWidth() - 16d;
        double height = dimension.getHeight() - 16d;

        //90度或者270度要对调
        if (90 == degree || 270 == degree || -90 == degree || -270 == degree) {
            // Quarter turns of either sign swap the two values.
            double temp = width;
            width = height;
            height = temp;
        }

        // Rectangles lose twice the border, circles one pixel more than that, and customised
        // components only when they carry PROPERTY_BorderWidth. Example: 116x56 at 90 degrees with
        // a 2 px rectangle border gives 100x40, then 40x100 after the swap, then 36x96.
        if (comp instanceof RectangleComponent) {
            RectangleComponent selComp = (RectangleComponent) comp;
            double borderWidth = selComp.getBorderWidth().getValue().intValue();
            width = width - 2 * borderWidth;
            height = height - 2 * borderWidth;
        } else if (comp instanceof CircleComponent) {
            CircleComponent selComp = (CircleComponent) comp;
            int borderWidth = selComp.getBorderWidth().getValue();
            width = width - 1 - 2 * borderWidth;
            height = height - 1 - 2 * borderWidth;
        } else if (comp instanceof BasicCustomizeComponent) {
            if (null != comp.getProperty("PROPERTY_BorderWidth")) {
                int borderWidth = (Integer) comp.getProperty("PROPERTY_BorderWidth").getValue();
                width = width - 2 * borderWidth;
                height = height - 2 * borderWidth;
            }
        }
        return new Dimension((int) width, (int) height);
    }

    /**
     * 获取旋转后的大小
     */
    public static Dimension switchForBorderFill(Component comp, Dimension dimension) {
        //切换标记  true/false  对调
        boolean swapped = false;
        //旋转角度
        int degree = comp.getDegree().getValue();
        // Unlike switchRotateSize, 16 is subtracted only at the end, and the page gets no special
        // case.
        double width = dimension.getWidth();
        double height = dimension.getHeight();

        //90度或者270度要对调
        if (90 == degree || 270 == degree || -90 == degree || -270 == degree) {
            double temp = width;
            width = height;
            height = temp;
            swapped = true;
        }

        // Each branch that runs replaces dimension with controlBorderFill's result. For other
        // component types, and for customised ones without a border property, the swapped values
        // are dropped and only the input dimension minus 16 is returned.
        if (comp instanceof RectangleComponent) {
            double borderWidth = ((RectangleComponent) comp).getBorderWidth().getValue().intValue();
            width = width - 2 * borderWidth;
            height = height - 2 * borderWidth;
            // f1 and f2 pass straight through as the amounts added in controlBorderFill's
            // unswapped and swapped cases.
            int f1 = 17, f2 = 16;
            dimension = controlBorderFill(swapped,width, height, f1, f2, dimension);
        } else if (comp instanceof CircleComponent) {
            int borderWidth = ((CircleComponent) comp).getBorderWidth().getValue();
            width = width - 1 - 2 * borderWidth;
            height = height - 1 - 2 * borderWidth;
            int f1 = 15, f2 = 16;
            dimension = controlBorderFill(swapped,width, height, f1, f2, dimension);
        } else if (comp instanceof BasicCustomizeComponent) {
            if (null != comp.getProperty("PROPERTY_BorderWidth")) {
                int borderWidth = (Integer) comp.getProperty("PROPERTY_BorderWidth").getValue();
                width = width - 2 * borderWidth;
                height = height - 2 * borderWidth;
                int f1 = 16, f2 = 16;
                dimension = controlBorderFill(swapped,width, height, f1, f2, dimension);
            }
        }
        // The subtraction applies to whatever dimension now holds: the clamped result, the swapped
        // border-reduced size, or the untouched input.
        width = dimension.getWidth() - 16d;
        height = dimension.getHeight() - 16d;
        return new Dimension((int) width, (int) height);
    }

    /**
     * 设置有关边框的填充
     *
     * @param swapped   是否旋转90°或270°
     * @param width     宽度
     * @param height    高度
     * @param f1        补偿数值
     * @param f2        补偿数值
     * @param dimension 绘图区大小
     * @return 重新设置后的大小
     */
    private static Dimension controlBorderFill(boolean swapped, double width, double height,
            int f1, int f2, Dimension dimension) {
        // A computed side under 15 triggers replacement; otherwise the given width and height come
        // back truncated.
        int limitValue = 15;
        //没有旋转90°或270°
        if (!swapped) {
            // Unswapped case: the longer original side gets the length difference plus f1, and the
            // other side becomes 0. Example: dimension 16x100 with a rectangle border of 1 gives
            // width 14, which is under 15, so the result is width 0 and height |100-16+17| = 101.
            if (width < limitValue || height < limitValue) {
                if (dimension.getHeight() > dimension.getWidth()) {
                    width = 0;
                    height = Math.abs(dimension.getHeight() - dimension.getWidth() + f1);
                } else {
                    height = 0;
                    width = Math.abs(dimension.getWidth() - dimension.getHeight() + f1);
                }
            }
        } // 旋转90°或270°
        else {
            // Swapped case: the roles are exchanged, so a taller original dimension gives width
            // |H-W+f2| and height 0.
            if (width < limitValue || height < limitValue) {
                if (dimension.getHeight() > dimension.getWidth()) {
                    height = 0;
                    width = Math.abs(dimension.getHeight() - dimension.getWidth() + f2);
                } else {
                    width = 0;
                    height = Math.abs(dimension.getWidth() - dimension.getHeight() + f2);
                }
            }
        }
        return new Dimension((int) width, (int) height);
    }

}
