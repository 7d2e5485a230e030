/*
 * One-method callback that hands a single attached file to its receiver.
 */
package app.session;

import model.AttachedFile;

/** Receives the file AttachmentPicker copied from the user's pick. */
public interface AttachmentListener {
    void onFileAttached(AttachedFile file);
}
