/*
 * Client-only mod entry that registers the snowfall particle factory and runs an autumn fog
 * effect. Each client tick works out a target fog intensity of 0 or 1 and moves the shared
 * fogIntensity toward it by a fixed step. The fog-distance, fog-colour and living-entity render
 * handlers read only that smoothed value. They pull the fog planes toward configured distances,
 * blend the fog colour toward a blue-grey, and skip drawing living entities beyond the
 * interpolated far plane.
 */
package com.prinorel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

@Mod(value = "pogoda", dist = Dist.CLIENT)
@EventBusSubscriber(modid = "pogoda", value = Dist.CLIENT)
public class PogodaClient {

    /** 0.0 - 1.0, плавная интенсивность тумана */
    private static float fogIntensity = 0f;

    /** RegisterParticleProvidersEvent is a mod-bus event, which the game bus of the subscriber refuses. */
    public PogodaClient(IEventBus modBus) {
        modBus.addListener(PogodaClient::onRegisterParticles);
    }

    static void onRegisterParticles(RegisterParticleProvidersEvent event) {
        // The factory ignores the particle type and the three velocity arguments, because
        // SnowfallParticle picks its own random motion; every particle shares the same sprite set.
        event.registerSpriteSet(ModParticles.SNOWFALL.get(),
                sprites -> (particleType, level, x, y, z, sxd, syd, szd) ->
                        new SnowfallParticle(level, x, y, z, sprites));
    }

    // ==================== Туман (ОСЕНЬ) ====================

    /** Целевая интенсивность тумана для текущего мирового времени */
    static float computeTargetFogIntensity(ClientLevel level) {
        // Fog needs all three conditions: fog enabled in config, the overworld, and autumn by day
        // time.
        if (!Config.FOG_ENABLED.get()) return 0f;
        if (level.dimension() != Level.OVERWORLD) return 0f;
        if (Season.byDayTime(level.getDayTime(),
                Config.DAYS_PER_SEASON.get()) != Season.AUTUMN) return 0f;

        // floorMod keeps the tick of day in 0..23999 even for a negative day time.
        int dayTime = (int) Math.floorMod(level.getDayTime(), SeasonTracker.TICKS_PER_DAY);
        int start = Config.FOG_START_TICK.get();
        int end = Config.FOG_END_TICK.get();
        // The window is measured modulo a day so it can wrap past midnight: start 22000, end 2000
        // gives len 4000, and dayTime 1000 gives t 3000, so there is fog; dayTime 5000 gives t
        // 7000, so there is none.
        int len = Math.floorMod(end - start, 24000);
        // Equal start and end means fog all day, not an empty window.
        if (len == 0) len = 24000;
        int t = Math.floorMod(dayTime - start, 24000);
        return t < len ? 1f : 0f;
    }

    @SubscribeEvent
    static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        // With no level loaded the target is 0, so any fog fades out.
        float target = level == null ? 0f : computeTargetFogIntensity(level);
        // Math.max keeps a zero or negative setting from dividing by zero; a setting of 100 gives
        // a step of 0.01, so a full fade takes 100 ticks.
        float step = 1f / Math.max(1, Config.FOG_FADE_TICKS.get()); // на переходы по тикам
        // Clamping with min and max lands exactly on the target instead of overshooting and
        // oscillating around it.
        if (fogIntensity < target) {
            fogIntensity = Math.min(target, fogIntensity + step);
        } else if (fogIntensity > target) {
            fogIntensity = Math.max(target, fogIntensity - step);
        }
    }

    /** Сжимаем «горизонт» дальности — получается синяя пелена */
    @SubscribeEvent
    static void onRenderFog(ViewportEvent.RenderFog event) {
        // Below this threshold the vanilla fog is left untouched.
        if (fogIntensity <= 0.001f) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.level.dimension() != Level.OVERWORLD) return;

        // Interpolates from the vanilla distance at intensity 0 to the configured one at 1; for
        // example a vanilla far plane of 192, a configured 32 and intensity 0.5 give 112.
        float near = Mth.lerp(fogIntensity, event.getNearPlaneDistance(), Config.FOG_NEAR_PLANE.get());
        float far = Mth.lerp(fogIntensity, event.getFarPlaneDistance(), Config.FOG_FAR_PLANE.get());
        event.setNearPlaneDistance(near);
        event.setFarPlaneDistance(far);
        // Cancelling the event is what makes the changed plane distances take effect.
        event.setCanceled(true);
    }

    /** Смешиваем цвет тумана с синеватой пеленой */
    @SubscribeEvent
    static void onComputeFogColor(ViewportEvent.ComputeFogColor event) {
        if (fogIntensity <= 0.001f) return;
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        if (level == null) return;

        // целевой «арктически-синий» туман
        float fr = 0.72f, fg = 0.74f, fb = 0.79f;
        // At full intensity each channel moves 65% of the way to the target; a vanilla red of 0.5
        // becomes 0.5 + 0.22 × 0.65 ≈ 0.643.
        float t = 0.65f * fogIntensity;

        event.setRed(event.getRed() + (fr - event.getRed()) * t);
        event.setGreen(event.getGreen() + (fg - event.getGreen()) * t);
        event.setBlue(event.getBlue() + (fb - event.getBlue()) * t);
    }

    /**
     * Отменяем отрисовку сущностей, которые находятся дальше граничной
     * дистанции тумана.
     */
    @SubscribeEvent
    static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
        // The higher threshold means culling starts only once the fog is clearly visible.
        if (fogIntensity <= 0.05f) return;
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        if (level == null || mc.player == null) return;
        LivingEntity entity = event.getEntity();
        // Расстояние, за которым туман полностью скрывает сущность
        double farPlane = Mth.lerp(fogIntensity, mc.gameRenderer.getRenderDistance(), Config.FOG_FAR_PLANE.get());
        // This uses the same interpolation as onRenderFog, but starts from the renderer's render
        // distance, not from the event's far plane.
        double dx = entity.getX() - mc.player.getX();
        double dy = entity.getY() - mc.player.getY();
        double dz = entity.getZ() - mc.player.getZ();
        // Squared distances are compared to avoid a square root; with farPlane 32, an offset of
        // (30, 0, 15) gives 1125, which is over 1024, so the entity is hidden.
        double distSq = dx * dx + dy * dy + dz * dz;
        if (distSq > farPlane * farPlane) {
            // Cancelling skips only this entity's render for this frame; the check runs again on
            // the next frame.
            event.setCanceled(true);
        }
    }
}
