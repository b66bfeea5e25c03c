/*
 * Holds the int ID Android uses to look up one XML resource.
 */
package no.nordicsemi.android.nrftoolbox;

public final class R$xml {
    public static final int settings_dfu = 0x7f070000;

    public R$xml() {
    }
}
