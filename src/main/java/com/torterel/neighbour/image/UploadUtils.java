/*
 * Uploads local pictures through ApiClient.post as raw octet streams, one request per picture.
 * Each stored path is read from the reply's msg when result is true.
 */
package com.torterel.neighbour.image;

import com.torterel.neighbour.api2.ApiClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;
import org.json.JSONObject;

/**
 * Sends pictures to the backend's upload/image, which keeps each under a kind ("head", "bbs",
 * "trade", "shop", "message") and answers with its path on the image host.
 */
public class UploadUtils {

	/** @return the stored path of a local picture (or of an "[img_path:...]" tag), or null when the upload fails */
	public static String uploadImage(String kind, String localPath) {
		try {
			// Takes either a plain path or an "[img_path:...]" tag, because extractImagePath
			// returns untagged text as it is.
			File file = new File(SmileyUtils.extractImagePath(localPath));
			JSONObject reply = new JSONObject(ApiClient.post("upload/image?kind=" + kind,
					new FileEntity(file, ContentType.APPLICATION_OCTET_STREAM)));
			// A false result, a malformed reply or a missing field all give null.
			return reply.getBoolean("result") ? reply.getString("msg") : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** @return the stored paths of the pictures, in order; empty when any upload fails */
	public static List<String> uploadImages(String kind, List<String> localPaths) {
		List<String> paths = new ArrayList<String>();
		for (String localPath : localPaths) {
			String path = uploadImage(kind, localPath);
			// All or nothing: on the first failure, the paths already stored are dropped from the
			// answer.
			if (path == null) {
				return new ArrayList<String>();
			}
			paths.add(path);
		}
		return paths;
	}
}
