// Stand-in for JEI's IFocusGroup: what the player is looking up (empty when browsing).
package mezz.jei.api.recipe;

public interface IFocusGroup {
    boolean isEmpty();
}
