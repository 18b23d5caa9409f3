/*
 * Stand-in for the app's backend (see BackendServer): uploads. Multipart image files are kept in
 * memory and served back under /uploaded/..., the path that the reply gives (relative to the
 * envelope's url); a file that isn't an image is refused with code 11.
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

import java.util.ArrayList;
import java.util.List;

public final class UploadRoutes {

    private UploadRoutes() {
    }

    /** The image type by the file's first bytes, or null. */
    static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "png";
        } else if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "jpeg";
        } else if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return "gif";
        } else if (b.length > 11 && b[0] == 'R' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B') {
            return "webp";
        }
        return null;
    }

    /** Keeps the request's image files and returns their paths, or null when one isn't an image. */
    private static List<String> keep(Store st, Req r) {
        List<String> paths = new ArrayList<>();
        for (byte[] file : r.files) {
            if (imageType(file) == null) {
                return null;
            }
        }
        for (byte[] file : r.files) {
            String type = imageType(file);
            String path = "/uploaded/files/" + (st.files.size() + 1) + "." + type.replace("jpeg", "jpg");
            st.files.put(path, new BackendServer.Raw("image/" + type, file));
            paths.add(path);
        }
        return paths;
    }

    static void register(BackendServer server) {
        Store st = server.store;
        for (String path : new String[]{"/upload/feedbackImg", "/upload/upload/upload_oss_files", "/upload/upload/upload_oss"}) {
            server.on(path, r -> {
                List<String> paths = keep(st, r);
                if (paths == null) {
                    return fail(11, "文件格式错误");
                }
                if (paths.isEmpty()) {
                    return fail(0, "请选择文件");
                }
                return ok("上传成功", path.endsWith("upload_oss") ? paths.get(0) : paths);
            });
        }
        server.on("/uploaded/", r -> st.files.get(r.path));
    }
}
