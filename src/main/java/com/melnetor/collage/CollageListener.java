/*
 * Notified by CollageRepository.reload after the template list has been rebuilt.
 */
package com.melnetor.collage;

public interface CollageListener {
    void onCollagesChanged();
}
