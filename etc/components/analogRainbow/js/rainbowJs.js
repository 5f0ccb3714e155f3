var rainbowJs = {
    set: function (id, name, value) {
        document.getElementById(id).setAttribute(name, value);
    },
    updateDecimal: function (id, json) { rainbowJs.set(id, "data-decimal", JSON.parse(json).decimal); },
    updateMax: function (id, json) { rainbowJs.set(id, "data-max", JSON.parse(json).newValue); },
    updateMin: function (id, json) { rainbowJs.set(id, "data-min", JSON.parse(json).newValue); },
    updateColors: function (id, json) { rainbowJs.set(id, "data-colors", json); },
    updateBackground: function (id, json) {
        var rgb = JSON.parse(json).value & 0xffffff;
        document.getElementById(id).style.backgroundColor = "#" + ("00000" + rgb.toString(16)).slice(-6);
    },
    updateOpacity: function (id, opacity) { document.getElementById(id).style.opacity = opacity; }
};
