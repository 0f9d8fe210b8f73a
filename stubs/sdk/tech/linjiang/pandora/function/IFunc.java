// Stand-in for the Pandora debug tool's panel entry interface (tech.linjiang.pandora, not served).
package tech.linjiang.pandora.function;

public interface IFunc {
    int getIcon();

    String getName();

    /** Runs the entry's action. */
    boolean onClick();
}
