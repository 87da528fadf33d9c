/*
 * A particle that circles a center point on an orbit that tightens and speeds up. The constructor
 * takes the center from the spawn velocity and picks a random start angle, radius and speed. Each
 * tick m_5989_ shrinks the radius, advances the angle and steers toward the new point on the
 * circle, while Provider builds each particle and gives it the sprite set.
 */
package com.soldanix.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class BlackHoleParticle extends TextureSheetParticle {
    private final double centerX, centerY, centerZ;
    private float angle;
    private float orbitRadius;
    private float orbitSpeed;

    protected BlackHoleParticle(ClientLevel level, double x, double y, double z,
                               double xa, double ya, double za) {
        super(level, x, y, z);

        // The spawn velocity sets the center, not the motion: xa = 0.1 puts centerX 2 blocks from
        // x.
        this.centerX = x + xa * 20;
        this.centerY = y + ya * 20;
        this.centerZ = z + za * 20;

        this.angle = (float) (Math.random() * Math.PI * 2);

        // The radius starts between 2 and 8 and the speed between 0.15 and 0.35 radians per tick.
        this.orbitRadius = 2.0F + (float) Math.random() * 6.0F;

        this.orbitSpeed = 0.15F + (float) Math.random() * 0.2F;

        this.f_107225_ = 40 + (int) (Math.random() * 30);
        this.f_107663_ = 0.1F + (float) Math.random() * 0.2F;

        this.f_107227_ = 0.8F + (float) Math.random() * 0.2F;
        this.f_107228_ = 0.1F + (float) Math.random() * 0.2F;
        this.f_107229_ = 0.05F + (float) Math.random() * 0.1F;

        this.f_107230_ = 0.8F;
        this.f_107226_ = 0;
        this.f_107219_ = false;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();

        // After super.m_5989_, once f_107224_ reaches f_107225_, m_107274_ is called and the orbit
        // steps are skipped.
        if (this.f_107224_ >= this.f_107225_) {
            this.m_107274_();
            return;
        }

        // The radius shrinks by 3% a tick, so a radius of 8 is about 2.37 after 40 ticks (8 ×
        // 0.97^40). Meanwhile the speed grows by 0.01 a tick.
        this.orbitRadius *= 0.97F;

        this.angle += this.orbitSpeed;
        this.orbitSpeed += 0.01F;

        double targetX = this.centerX + Math.cos(angle) * orbitRadius;
        double targetZ = this.centerZ + Math.sin(angle) * orbitRadius;
        double targetY = this.centerY + Math.sin(angle * 2) * 0.5;

        // Velocity is 30% of the gap to the moving target, so the particle eases toward it; a gap
        // of 1 gives 0.3 per tick.
        this.f_107215_ = (targetX - this.f_107212_) * 0.3;
        this.f_107216_ = (targetY - this.f_107213_) * 0.3;
        this.f_107217_ = (targetZ - this.f_107214_) * 0.3;

        this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);

        float progress = (float) this.f_107224_ / this.f_107225_;
        this.f_107230_ = 0.8F * (1.0F - progress);

        this.f_107663_ *= 0.98F;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public Provider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        public Particle m_6966_(SimpleParticleType type, ClientLevel level,
                               double x, double y, double z,
                               double xa, double ya, double za) {
            BlackHoleParticle particle = new BlackHoleParticle(level, x, y, z, xa, ya, za);
            particle.m_108335_(this.spriteSet);
            return particle;
        }
    }
}
