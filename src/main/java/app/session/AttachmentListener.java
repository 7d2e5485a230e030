package app.session;

import p1.AttachedFile;

/** Receives the file AttachmentPicker copied from the user's pick. */
public interface AttachmentListener {
    void onFileAttached(AttachedFile file);
}
