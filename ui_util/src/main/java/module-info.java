/**
 * Uses scaling API and desktop toolkit; exports observer and border packages.
 */
module com.calnolio.ui_util {
    requires com.calnolio.ui_scaling;
    requires java.desktop;
    requires annotations;
    exports com.calnolio.ui_util;
    exports com.calnolio.ui_util.border;
}
