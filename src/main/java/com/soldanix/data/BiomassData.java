/*
 * Keeps two world-wide counters, biomass points and infection stage, as saved data attached to a
 * server level under the name "blood_stone_biomass". get either loads the stored instance through
 * load or creates a new one, and m_7176_ writes back the same two keys that load reads.
 */
package com.soldanix.data;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;

public class BiomassData extends SavedData {
    private int biomassPoints = 0; // 当前拥有的生物质点数
    private int infectionStage = 1; // 感染阶段，默认为1
    
    // 静态获取实例方法
    public static BiomassData get(ServerLevel level) {
        // Returns the instance registered under this name, built by load from stored data or by
        // the constructor when none exists.
        return level.m_8895_().m_164861_(BiomassData::load, BiomassData::new, "blood_stone_biomass");
    }
    
    // 加载数据
    public static BiomassData load(CompoundTag tag) {
        BiomassData data = new BiomassData();
        data.biomassPoints = tag.m_128451_("BiomassPoints");
        data.infectionStage = tag.m_128451_("InfectionStage");
        
        // 确保感染阶段不低于1
        if (data.infectionStage < 1) {
            data.infectionStage = 1;
        }
        
        return data;
    }
    
    @Override
    public @NotNull CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_("BiomassPoints", biomassPoints);
        tag.m_128405_("InfectionStage", infectionStage);
        return tag;
    }
    
    // 生物质相关方法
    public int getBiomassPoints() {
        return biomassPoints;
    }
    
    public void addBiomass(int amount) {
        this.biomassPoints += amount;
        // Each setter calls m_77762_ after its change so the new value is included in the next
        // save.
        m_77762_();
    }
    
    public void setBiomass(int amount) {
        this.biomassPoints = amount;
        m_77762_();
    }
    
    // 感染阶段相关方法
    public int getInfectionStage() {
        return infectionStage;
    }
    
    public void setInfectionStage(int stage) {
        // Unlike load, this setter does not clamp the stage to at least 1.
        this.infectionStage = stage;
        m_77762_();
    }
}
