// Stand-in for JEI's IJeiHelpers: hands out the helpers plugins use.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
