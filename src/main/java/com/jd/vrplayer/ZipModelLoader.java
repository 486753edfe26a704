/*
 * Reads a zipped model archive fully into memory, keyed by entry name, reports which entry is the
 * .obj mesh, and parses an optional config.json entry into a ModelConfig. loadModelFromZip returns
 * null on any failure, and readConfig falls back to the default scale.
 */
package com.jd.vrplayer;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

public class ZipModelLoader {

    public static String loadModelFromZip(String zipPath,HashMap<String, byte[]> models) {
        File zipFile = new File(zipPath);
        String objname = null;
        if (zipFile.exists()) {
            String name = zipFile.getName();
            // For "/data/m/chair.v2.zip" the name is cut at its first dot to "chair" and the
            // parent path is "/data/m/", giving "/data/m/chair/" as the second argument.
            name = name.substring(0,name.indexOf("."));
            String newPath = zipFile.getAbsolutePath().substring(0,zipFile.getAbsolutePath().indexOf(zipFile.getName()));
            try {
                objname = unzipFile(zipFile, newPath+ name + "/",models);
            } catch (Exception e) {
            }
        }

        return objname;
    }


    public static ModelConfig readConfig(HashMap<String, byte[]> models){
        ModelConfig config = new ModelConfig();
        try {
            // A missing entry, malformed JSON or an absent scale key all land in the catch, which
            // leaves the scale at 1.0.
            byte[] bytes = models.get("config.json");
            String value = new String(bytes, "utf-8");
            JSONObject jsonObject = new JSONObject(value);
            float scale = (float)jsonObject.getDouble("scale");
            config.setScale(scale);
        } catch(Exception e){

        }
        return config;
    }

    public static String unzipFile(File zipFile, String newPath, HashMap<String, byte[]> models) throws IOException {
        ZipFile zipf = new ZipFile(zipFile);
        BufferedInputStream bufferInput;
        Enumeration<? extends ZipEntry> e = zipf.entries();
        String objname = null;
        try {
            while (e.hasMoreElements()) {
                ZipEntry entry = e.nextElement();
                // Directory entries are skipped entirely; every file entry is read into the map,
                // not only the .obj.
                if (entry.isDirectory()) {
                    continue;
                }else{
                    if(entry.getName().endsWith(".obj")){
                        // With several .obj entries the last one enumerated wins, and with none
                        // the method returns null.
                        objname = entry.getName();
                    }
                }

                bufferInput = new BufferedInputStream(zipf.getInputStream(entry));
                try {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    byte[] chunk = new byte[8192];
                    int count;
                    while ((count = bufferInput.read(chunk, 0, chunk.length)) != -1) {
                        output.write(chunk, 0, count);
                    }
                    // Entry names include any folders inside the archive, and a repeated name
                    // overwrites the earlier bytes.
                    models.put(entry.getName(),output.toByteArray());
                } finally {
                    bufferInput.close();
                }
            }
        } finally {
            zipf.close();
        }
        Log.d("upZipFile", "finishssssssssssssssssssss");
        return objname;
    }

}
