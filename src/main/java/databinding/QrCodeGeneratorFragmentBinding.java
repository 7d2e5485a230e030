/*
 * Looks up the QR generator's views by id, once, from an inflated root and keeps them in public
 * final fields. There are two code inputs, each with its own image view, plus a generate button
 * and a download button.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import binding.PlainBinding;

import com.dalveno.redmin.R;

/** Hand-written binding of layout qr_code_generator_fragment (no variables). */
public class QrCodeGeneratorFragmentBinding extends PlainBinding {
    public final Button btnGenerate;
    public final Button btnDownload;
    public final EditText etFirstCode;
    public final EditText etSecondCode;
    public final ImageView ivFirstQr;
    public final ImageView ivSecondQr;

    public QrCodeGeneratorFragmentBinding(View root) {
        super((Object) null, root, 0);
        // A field stays null when root has no view with that id; nothing here checks it.
        btnGenerate = root.findViewById(R.id.btn_generate);
        btnDownload = root.findViewById(R.id.btn_download);
        etFirstCode = root.findViewById(R.id.et_first_code);
        etSecondCode = root.findViewById(R.id.et_second_code);
        ivFirstQr = root.findViewById(R.id.iv_first_qr);
        ivSecondQr = root.findViewById(R.id.iv_second_qr);
        setRootTag(root);
    }
}
