var webCameraJs = {
    set: function (id, name, json) {
        document.getElementById(id).setAttribute(name, JSON.parse(json).newValue);
    },
    updateVideoType: function (id, json) { webCameraJs.set(id, "data-video-type", json); },
    updateUrl: function (id, json) { webCameraJs.set(id, "data-url", json); },
    updateInterval: function (id, json) { webCameraJs.set(id, "data-interval", json); }
};
