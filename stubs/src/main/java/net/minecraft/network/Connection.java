// Stand-in for Minecraft's Connection: a player's network connection, a handler on a Netty channel.
package net.minecraft.network;

import io.netty.channel.ChannelInboundHandlerAdapter;

import net.minecraft.network.protocol.PacketFlow;

public class Connection extends ChannelInboundHandlerAdapter {
    public Connection(PacketFlow receiving) {
    }
}
