// Stand-in for Minecraft's Particle: position, velocity, colour, age and lifetime; tick ages it and moves it by velocity, stopped by solid blocks when it has physics.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final ClientLevel f_107208_;
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    protected double f_107209_;
    protected double f_107210_;
    protected double f_107211_;
    protected double f_107212_;
    protected double f_107213_;
    protected double f_107214_;
    protected double f_107215_;
    protected double f_107216_;
    protected double f_107217_;
    protected boolean f_107218_;
    protected boolean f_107219_ = true;
    protected int f_107224_;
    protected int f_107225_;
    protected float f_107226_;
    protected float f_107227_ = 1.0f;
    protected float f_107228_ = 1.0f;
    protected float f_107229_ = 1.0f;
    protected float f_107230_ = 1.0f;
    protected float f_172258_ = 0.98f;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        this.f_107209_ = this.f_107212_ = x;
        this.f_107210_ = this.f_107213_ = y;
        this.f_107211_ = this.f_107214_ = z;
        this.f_107225_ = (int) (4.0f / (f_107223_.m_188501_() * 0.9f + 0.1f));
    }

    public void m_5989_() {
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        if (f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        f_107216_ -= 0.04 * f_107226_;
        m_6257_(f_107215_, f_107216_, f_107217_);
        f_107215_ *= f_172258_;
        f_107216_ *= f_172258_;
        f_107217_ *= f_172258_;
        if (f_107218_) {
            f_107215_ *= 0.7f;
            f_107217_ *= 0.7f;
        }
    }

    public void m_6257_(double dx, double dy, double dz) {
        if (f_107219_) {
            // Collision tests only the block cell that holds the moved point, and any block that
            // is not air stops it, where the game collides the particle's bounding box with block
            // shapes.
            if (dx != 0 && blocked(f_107212_ + dx, f_107213_, f_107214_)) {
                dx = 0;
                f_107215_ = 0;
            }
            if (dy != 0 && blocked(f_107212_ + dx, f_107213_ + dy, f_107214_)) {
                f_107218_ = dy < 0;
                dy = 0;
                f_107216_ = 0;
            } else {
                f_107218_ = false;
            }
            if (dz != 0 && blocked(f_107212_ + dx, f_107213_ + dy, f_107214_ + dz)) {
                dz = 0;
                f_107217_ = 0;
            }
        }
        f_107212_ += dx;
        f_107213_ += dy;
        f_107214_ += dz;
    }

    private boolean blocked(double x, double y, double z) {
        return !f_107208_.m_8055_(new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z))).m_60795_();
    }

    public void m_107274_() {
        removed = true;
    }

    public boolean m_107276_() {
        return !removed;
    }

    public int getAge() {
        return f_107224_;
    }

    public int getLifetime() {
        return f_107225_;
    }

    public double[] getPosition() {
        return new double[] {f_107212_, f_107213_, f_107214_};
    }

    public abstract ParticleRenderType m_7556_();
}
