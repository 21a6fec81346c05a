/*
 * Plain request object with public snake_case fields.
 */
package tv.telnevia.vs.api.model;

public class RequestVideo {

    public String stream_id;
    public String video_url;
    public int orientation;
    public int duration;
    public int is_parent;
    public int choice_id;

    /**
     * Only three fields are set here; duration, is_parent and choice_id stay 0 until assigned.
     */
    public RequestVideo(String stream_id, String video_url, int orientation) {
        this.stream_id = stream_id;
        this.video_url = video_url;
        this.orientation = orientation;
    }
}
