// Stand-in for Fabric API's AttachmentTarget: what Fabric adds to entities to hold attached values.
package net.fabricmc.fabric.api.attachment.v1;

public interface AttachmentTarget {
    <A> A getAttachedOrElse(AttachmentType<A> type, A defaultValue);

    <A> A setAttached(AttachmentType<A> type, A value);
}
