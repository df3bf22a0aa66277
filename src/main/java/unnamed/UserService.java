package unnamed;

import com.mm.michat.personal.entity.UpLoadAuthVideoBean;

import java.io.File;

/**
 * The anchor's video check on the server: type 1 asks for the code to read and the recording
 * times, type 2 uploads the recorded video.
 */
public class UserService {

    public void uploadAuthVideo(String kind, int type, File video, ReqCallback<UpLoadAuthVideoBean> callback) {
        ApiClient.getInstance().upload("auth/video", ApiClient.params("kind", kind, "type", type), "video", video, UpLoadAuthVideoBean.class, callback);
    }
}
