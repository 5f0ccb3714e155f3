var loginJS = {
    updateToCustomizedSite: function (id, json) {
        document.getElementById(id).setAttribute("data-to-customized-site", JSON.parse(json).newValue);
    },
    updateKeepLoggedOn: function (id, json) {
        document.getElementById(id).setAttribute("data-keep-logged-on", JSON.parse(json).newValue);
    }
};
