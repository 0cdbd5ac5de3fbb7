package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * upload/image?kind=<kind>: the body is the raw image. It is stored in server.files under
 * "<kind>/<n>.jpg", which GET then serves; the reply's msg is that path.
 * Also the stand-in's own files: the about page, the update package the app downloads, and the
 * default pictures of users and of goods, shops, zones and merchants that have none.
 */
class Uploads {

	static void register(StubServer s) {
		s.files.put("about", "<html><body><h1>左邻右舍</h1><p>邻居之间的应用。</p></body></html>".getBytes(StandardCharsets.UTF_8));
		s.files.put("resource/app/neighbour.apk", "stand-in update package".getBytes(StandardCharsets.UTF_8));
		s.files.put("user_no_img.jpg", placeholder(new Color(0x5B8DBE)));
		s.files.put("no_img.jpg", placeholder(new Color(0x9E9E9E)));
		s.paths.put("upload/image", call -> {
			String kind = call.opt("kind");
			if (kind == null || call.body().length == 0)
				return StubServer.status(false, "no kind or no image");
			String path = kind + "/" + s.nextUploadId++ + ".jpg";
			s.files.put(path, call.body());
			return StubServer.status(true, path);
		});
	}

	/** A small plain picture: one solid square in the colour. */
	static byte[] placeholder(Color colour) {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(colour);
		g.fillRect(0, 0, 64, 64);
		g.dispose();
		ByteArrayOutputStream jpg = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "jpg", jpg);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return jpg.toByteArray();
	}
}
