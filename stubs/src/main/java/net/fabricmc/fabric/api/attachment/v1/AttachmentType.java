// Stand-in for Fabric API's AttachmentType: the key of a value attached to an entity, its codec for saving (null if
// not saved) and whether a respawn copies it to the new player.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import net.minecraft.resources.Identifier;

public record AttachmentType<A>(Identifier identifier, Codec<A> persistenceCodec, boolean copyOnDeath) {
}
