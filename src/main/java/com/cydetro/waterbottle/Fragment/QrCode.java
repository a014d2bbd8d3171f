/*
 * Turns the stored user id into a QR image and shows it above the id as a label. The id, read from
 * "user_id", is encoded as decimal text by ZXing into a QR_SIZE by QR_SIZE grid. The grid is
 * copied pixel by pixel into a black and white int array and wrapped in a bitmap. An encoding
 * error is shown as a toast and leaves the image empty.
 */
package com.cydetro.waterbottle.Fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cydetro.waterbottle.R;
import com.cydetro.waterbottle.Util.SharedPreferenceManager;
import com.cydetro.waterbottle.Util.ShowToast;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Shows a QR code of the stored user id, with the id under it.
 */
public class QrCode extends Fragment {

    /**
     * The side of the square in pixels is used for the encoder's size, the pixel array and the
     * bitmap, so all three match.
     */
    private static final int QR_SIZE = 400;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qr_code, container, false);

        int userId = SharedPreferenceManager.getInstance(getActivity()).getInt("user_id");
        ImageView qrImageView = view.findViewById(R.id.qrImageView);
        TextView userIDLbl = view.findViewById(R.id.userIDLbl);
        userIDLbl.setText("ইউনিক আইডি: " + userId);

        try {
            BitMatrix matrix = new QRCodeWriter().encode(String.valueOf(userId), BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    // The array is row-major: pixel (x, y) lands at y * 400 + x, so (3, 1) goes to
                    // index 403, the layout createBitmap reads with a stride equal to the width.
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // RGB_565 has no alpha channel and uses two bytes a pixel, which is enough for black
            // and white.
            qrImageView.setImageBitmap(Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.RGB_565));
        } catch (WriterException e) {
            ShowToast.show(getActivity(), e.getMessage());
        }
        return view;
    }
}
