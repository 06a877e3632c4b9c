// Stand-in for Fabric API's AttachmentTarget: what Fabric adds to entities to hold attached values.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.function.Supplier;

public interface AttachmentTarget {
    <A> A getAttachedOrElse(AttachmentType<A> type, A defaultValue);

    <A> A setAttached(AttachmentType<A> type, A value);

    /** The attached value; if there is none, {@code initializer}'s value, attached now. */
    default <A> A getAttachedOrCreate(AttachmentType<A> type, Supplier<A> initializer) {
        A value = this.getAttachedOrElse(type, null);
        if (value == null) {
            value = initializer.get();
            this.setAttached(type, value);
        }
        return value;
    }
}
