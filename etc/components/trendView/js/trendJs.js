var trendJs = {
    updateTrendViewTags: function (id, tags) {
        document.getElementById(id).setAttribute("data-tags", JSON.stringify(tags));
    },
    updateStepSize: function (id, json) {
        document.getElementById(id).setAttribute("data-step-size", JSON.parse(json).newValue);
    }
};
