package backend;

import java.nio.charset.StandardCharsets;

/**
 * upload/image?kind=<kind>: the body is the raw image. It is stored in server.files under
 * "<kind>/<n>.jpg", which GET then serves; the reply's msg is that path.
 * Also the stand-in's own files: the about page and the update package the app downloads.
 */
class Uploads {

	static void register(StubServer s) {
		s.files.put("about", "<html><body><h1>左邻右舍</h1><p>邻居之间的应用。</p></body></html>".getBytes(StandardCharsets.UTF_8));
		s.files.put("resource/app/neighbour.apk", "stand-in update package".getBytes(StandardCharsets.UTF_8));
		s.paths.put("upload/image", call -> {
			String kind = call.opt("kind");
			if (kind == null || call.body().length == 0)
				return StubServer.status(false, "no kind or no image");
			String path = kind + "/" + s.nextUploadId++ + ".jpg";
			s.files.put(path, call.body());
			return StubServer.status(true, path);
		});
	}
}
