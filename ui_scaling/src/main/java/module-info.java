/**
 * Holds the scale context of a screen device and hands it to the components that are aware of it.
 */
module com.calnolio.ui_scaling {
    // java.desktop provides the AWT screen devices whose resolutions the service reads.
    requires java.desktop;
    exports com.calnolio.ui_scaling.api;
    exports com.calnolio.ui_scaling.dto;
    exports com.calnolio.ui_scaling.service;
}
