/*
 * One-method callback that hands a list of attached files to its receiver.
 */
package app.session;

import java.util.List;

import model.AttachedFile;

/** Receives the files AttachmentPicker copied from the user's pick. */
public interface MultiFileListener {
    void onFilesAttached(List<AttachedFile> files);
}
