// Stand-in for Forge's CapabilityProvider: the base of block entities and entities; offers no capability itself, subclasses override getCapability.
package net.minecraftforge.common.capabilities;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraftforge.common.util.LazyOptional;

public abstract class CapabilityProvider<B extends ICapabilityProvider> implements ICapabilityProvider {
    protected CapabilityProvider(Class<B> baseClass) {
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        return LazyOptional.empty();
    }

    // Called when the holder is removed; subclasses invalidate the LazyOptionals they handed out.
    public void invalidateCaps() {
    }

    public void reviveCaps() {
    }
}
