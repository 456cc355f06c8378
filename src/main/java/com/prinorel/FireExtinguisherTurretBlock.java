/*
 * Declares the turret block, which creates a FireExtinguisherTurretBlockEntity for each placed
 * position and leaves the per-tick work to that entity's ticker. getTicker returns no ticker on
 * the client side and asks the block entity class for one on the server.
 */
package com.prinorel;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The turret block; its block entity does the scanning and extinguishing, on the server only.
 */
public class FireExtinguisherTurretBlock extends Block implements EntityBlock {

    public FireExtinguisherTurretBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FireExtinguisherTurretBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The requested type is passed through unchanged, so this block does no type matching of
        // its own.
        return level.isClientSide() ? null : FireExtinguisherTurretBlockEntity.getTicker(type);
    }
}
