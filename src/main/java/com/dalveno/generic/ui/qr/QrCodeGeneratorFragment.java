/*
 * Turns two typed texts into QR code bitmaps, shows them, and can write them with fixed text and a
 * logo into a PDF in the public Downloads folder. The generate button stores both bitmaps in
 * fields and reveals the download button. The download button checks both storage permissions and
 * either builds the PDF at once or asks for them; the permission result repeats the same PDF step
 * when both are granted. Every later step uses the context captured in onAttach and the binding
 * made in onCreateView, and fileName is fixed once per instance.
 */
package com.dalveno.generic.ui.qr;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.session.QrCodeGenerator;

import com.dalveno.redmin.R;
import com.google.zxing.WriterException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import model.PdfItem;

import util.DialogUtils;
import util.StringUtils;

import viewmodel.QrCodeGeneratorViewModel;

import databinding.QrCodeGeneratorFragmentBinding;

public class QrCodeGeneratorFragment extends Fragment {


    /**
     * Set in onAttach and used for toasts, dialogs, permission checks, colours and resources, so
     * none of the helpers here can work before the fragment is attached.
     */
    private Context context;
    private QrCodeGeneratorFragmentBinding binding;
    private QrCodeGeneratorViewModel viewModel;

    /**
     * Built once in onActivityCreated, so every PDF saved by one fragment instance goes to the
     * same path.
     */
    private String fileName;
    /**
     * Null until generateQrCodes first succeeds; buildPdfItems places whatever these two fields
     * hold at the moment of the download.
     */
    private Bitmap qrBitmap1;
    private Bitmap qrBitmap2;

    private void setClickListeners() {
        binding.btnGenerate.setOnClickListener(this::onGenerateClick);
        binding.btnDownload.setOnClickListener(this::onDownloadClick);
    }

    private void onGenerateClick(View view) {
        generateQrCodes();
    }

    private void onDownloadClick(View view) {
        createPdfIfPermitted();
    }

    /**
     * This direct path and onRequestPermissionsResult build the same Downloads path and the same
     * page of items, so a change to one must be made in the other too.
     */
    private void createPdfIfPermitted() {
        if (hasStoragePermissions()) {
            Toast.makeText(context, "Permission Granted", Toast.LENGTH_SHORT).show();
            // For example, with fileName "Test_12345.pdf" the path is the Downloads directory, a
            // separator, then that name.
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + fileName;
            // The page is sized 792 by 1120 and receives the items from buildPdfItems in list
            // order.
            DialogUtils.createPdf(context,path, 792, 1120,
                    buildPdfItems());
        } else {
            requestStoragePermission();
        }
    }

    /**
     * <p>This method requests the user's permission to write and read external storage.</p>
     */
    private void requestStoragePermission() {
        // The request code 200 is the value onRequestPermissionsResult switches on.
        requestPermissions(new String[]
                {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, 200);
    }
    /**
     * <p>This method checks whether both storage permissions (Read/Write) are granted.</p>
     */
    private boolean hasStoragePermissions() {
        int firstPermissionResult = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int secondPermissionResult = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return firstPermissionResult == PackageManager.PERMISSION_GRANTED && secondPermissionResult == PackageManager.PERMISSION_GRANTED;

    }
    /**
     * Checks the first field before the second, so an empty first field shows the message and the
     * second is never looked at; no bitmap or image changes unless both fields pass.
     */
    private void generateQrCodes() {
        try {
            if (binding.etFirstCode.getText() == null || StringUtils.isEmpty(binding.etFirstCode.getText().toString())) {
                DialogUtils.showMessage(context, R.string.qr_validation_empty_string);
                return;
            }
            if (binding.etSecondCode.getText() == null || StringUtils.isEmpty(binding.etSecondCode.getText().toString())) {
                DialogUtils.showMessage(context, R.string.qr_validation_empty_string);
                return;
            }
            // Both codes are encoded with the same 300 and 400 arguments before either image is
            // set. If the second encode throws, qrBitmap1 has already been replaced while the
            // views still show the older codes.
            qrBitmap1 = QrCodeGenerator.encodeQrCode(binding.etFirstCode.getText().toString(), 300, 400);
            qrBitmap2 = QrCodeGenerator.encodeQrCode(binding.etSecondCode.getText().toString(), 300, 400);
            binding.ivFirstQr.setImageBitmap(qrBitmap1);
            binding.ivSecondQr.setImageBitmap(qrBitmap2);
            // This is the only place in this class that shows the download button, and it runs
            // only after both bitmap fields hold new codes.
            binding.btnDownload.setVisibility(View.VISIBLE);
        } catch (WriterException e) {
            // A text that cannot be encoded is told, and no PDF of earlier codes is offered.
            binding.btnDownload.setVisibility(View.GONE);
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
        }
    }

    /**
     * Returns a black Paint of the given size whose typeface is the default in the given Typeface
     * style, for example Typeface.BOLD for the number label.
     */
    private Paint createTextPaint(float textSize, int style) {
        Paint textPaint = new Paint();
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        textPaint.setTextSize(textSize);
        textPaint.setColor(ContextCompat.getColor(context, R.color.colorBlack));
        textPaint.setTypeface(Typeface.defaultFromStyle(style));
        textPaint.setColor(ContextCompat.getColor(context,R.color.colorBlack));
        return textPaint;
    }

    /**
     * Places a bitmap at a page offset with a plain Paint.
     */
    private PdfItem createImageItem(float left, float top, Bitmap qrBitmap) {
        PdfItem pdfItem = new PdfItem();
        pdfItem.setLeft(left);
        pdfItem.setTop(top);
        pdfItem.setBitmap(qrBitmap);
        Paint paint = new Paint();
        pdfItem.setPaint(paint);
        return pdfItem;
    }

    /**
     * Each text item carries its own Paint, so its size and its bold or normal style are set per
     * item.
     */
    private PdfItem createTextItem(String text, float textSize, int style, float left, float top) {
        PdfItem pdfItem = new PdfItem();
        pdfItem.setText(text);
        pdfItem.setLeft(left);
        pdfItem.setTop(top);
        Paint textPaint = createTextPaint(textSize, style);
        pdfItem.setPaint(textPaint);
        return pdfItem;
    }

    /**
     * Lists the page content in drawing order: a title line, a label and a bold number that share
     * top 90, the first code at top 95, the second at top 480, and a logo at top 830. The label
     * starts at 200 and the number at 260, which leaves 60 units for "Code: " at size 20.
     */
    private List<PdfItem> buildPdfItems() {
        List<PdfItem> pdfItems = new ArrayList<>();
        pdfItems.add(createTextItem("Demo Company", 25, Typeface.NORMAL, 200, 60));
        pdfItems.add(createTextItem("Code: ", 20, Typeface.NORMAL, 200, 90));
        pdfItems.add(createTextItem("00286", 20, Typeface.BOLD, 260, 90));
        pdfItems.add(createImageItem(150, 95, qrBitmap1));
        pdfItems.add(createImageItem(150, 480, qrBitmap2));
        // The logo resource is cast to BitmapDrawable, so a non-bitmap drawable, such as a vector,
        // in its place would throw ClassCastException here.
        pdfItems.add(createImageItem(230, 830, ((BitmapDrawable) context.getResources().getDrawable(R.drawable.logo_biz_motion)).getBitmap()));
        return pdfItems;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment through ViewModelProvider(this).
        viewModel = new ViewModelProvider(this).get(QrCodeGeneratorViewModel.class);
        // Seconds since the epoch name the file; for example 12345678 ms gives 12345 and
        // "Test_12345.pdf".
        fileName = "Test_" + Long.toString(System.currentTimeMillis()/1000) + ".pdf";

        // Safe to bind the listeners here because onActivityCreated runs after onCreateView, so
        // binding is already set.
        setClickListeners();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // binding is assigned here and read by every click handler and by generateQrCodes.
        binding = DataBindingUtil.inflate(inflater, R.layout.qr_code_generator_fragment, container, false);
        // Lets LiveData bound in the layout update with this fragment's lifecycle.
        binding.setLifecycleOwner(this);
        if (getActivity() != null) {
            androidx.appcompat.app.ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            // Throws NullPointerException if the host has no support action bar; the cast above
            // also requires an AppCompatActivity host.
            Objects.requireNonNull(actionBar);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_black);
        }

        return binding.getRoot();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 200:
                // An empty results array, as when the request is interrupted, ends here with no
                // toast and no PDF.
                if (grantResults.length > 0) {
                    // The indices follow the array sent in requestStoragePermission: 0 is write, 1
                    // is read.
                    boolean permissionToWriteAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean permissionToRead = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (permissionToWriteAccepted && permissionToRead) {
                        Toast.makeText(context, "Permission Granted..", Toast.LENGTH_SHORT).show();
                        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + fileName;
                        DialogUtils.createPdf(context,path, 792, 1120,
                                buildPdfItems());
                    } else {
                        Toast.makeText(context, "Permission Denied.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

}
