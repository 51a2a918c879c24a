/*
 * Static helpers for screens: putting a title on a toolbar, converting dp to pixels, turning a
 * drawable resource into a PNG stream, and caching an institute's banner image in a private app
 * directory. setInstituteImage opens a raw resource and hands it to saveImageInFileStorage, which
 * decodes it and writes a PNG under the directory and file name the Institute supplies.
 * isExistLocalBannerImange and loadImageFromStorage later look for that same file.
 */
package com.zenlavo.vinayak;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.zenlavo.vinayak.branding.Institute;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class InstituteConfiguration {


    private static final String
            loginBannerImage = "loginBanner.png",
            instituteName =  "Sample Entrance Academy",
            uniqueClassName = "Sample College, Springfield",
            instituteWebLink =  "institute",
            instituteApsolutePath = instituteWebLink,
            userName = "admin@institute.example";

    /**
     * Both arguments must be non-null: the toolbar becomes the support action bar and then gets
     * the title, otherwise a RuntimeException is thrown instead.
     */
    public static final void displayAppTitleOnToolBar(AppCompatActivity context, Toolbar toolbar,String title  ){

        if(context != null && toolbar != null) {
            context.setSupportActionBar(toolbar);
            context.getSupportActionBar().setTitle(title);
            return;
        }

        throw new RuntimeException("Context or Toolbar is null");
    }

    public static int dpToPx(int dp, Context co) {
        float density = co.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, so 3 dp at density 1.5 is 4.5 and becomes 5.
        return Math.round(dp * density);
    }

    public static final InputStream getDrawableStream(int drawableId, Context ct){

        Drawable resImage = ContextCompat.getDrawable(ct.getApplicationContext(), drawableId);
        // The cast requires a bitmap-backed resource; a vector or shape drawable throws
        // ClassCastException here.
        BitmapDrawable bitDw = ((BitmapDrawable) resImage);
        Bitmap bitmap = bitDw.getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect; the whole encoded image is held in
        // memory before being wrapped as a stream.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] bitmapdata = stream.toByteArray();
       return  new ByteArrayInputStream(bitmapdata);
    }

    public static boolean isExistLocalBannerImange(Context ct, Institute institute) {
        String direname = institute.getDirectoryName();
        String imegeName = institute.getImageName();

        ContextWrapper cw = new ContextWrapper(ct);
        File directory = cw.getDir(direname, Context.MODE_PRIVATE);
        File f=new File(directory, imegeName);
        return f.exists();

    }

    public static boolean loadImageFromStorage(Context ct, String dirname, String fileName, ImageView imgView) {

        ContextWrapper cw = new ContextWrapper(ct);
        boolean fileExists   = false;
        File directory = cw.getDir(dirname, Context.MODE_PRIVATE);
        File f=new File(directory, fileName);
        fileExists  = f.exists();
        if(fileExists){
            // The view loads the file by URI; when the file is absent the view is left unchanged
            // and false is returned.
            imgView.setImageURI(Uri.fromFile(f));

        }
        return  fileExists;
    }

    public static void printMessage(String mess){

        System.err.println("---------------------------------------------------------");
        System.err.println(mess);
        System.err.println("---------------------------------------------------------");

    }

    public static void saveImageInFileStorage(Context ct, InputStream stream , Institute institute) {


        // A null stream is only logged; nothing is written and no exception reaches the caller.
        if (stream == null){

            InstituteConfiguration.printMessage("institute image is empty");
            return;
        }
        String direname = institute.getDirectoryName();
        ContextWrapper cw = new ContextWrapper(ct);
        File directory = cw.getDir(direname, Context.MODE_PRIVATE);
        if (!directory.exists()) {

            directory.mkdir();
        }

        File filepath = new File(directory, institute.getImageName());
        OutputStream fos = null;
        try {
            fos = new FileOutputStream(filepath);
            // Any decode or compress error closes the file and is rethrown to the outer catch,
            // which only logs it; an undecodable stream makes decodeStream return null, so
            // compress throws and an empty file is left behind.
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (Throwable e) {
                try {
                    fos.close();
                } catch (Throwable e1) {
                }
                throw e;
            }
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void setInstituteImage(Context context, int bannerId, Institute institute) {

        // try-with-resources closes the resource stream after the save; a missing resource id
        // throws Resources.NotFoundException, which this catch does not handle.
        try (InputStream inputStream  = context.getResources().openRawResource(bannerId)) {
            saveImageInFileStorage(context, inputStream, institute);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
