package dev.miderel.femboymod.block;

/**
 * A furniture block meant to be sat on.
 */
public interface SeatBlock {

    /**
     * How high above the block's floor the rider sits.
     */
    double seatHeight();
}
