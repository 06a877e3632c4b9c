/**
 * Marks every type in this package as internal, outside the public API.
 */
@ApiStatus.Internal
package dev.miderel.femboymod.api.internal;

import org.jetbrains.annotations.ApiStatus;
