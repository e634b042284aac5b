package belrafen.igb.billing;

/** A banner ad from the ad server: the image as base64 ("cE") and the page its click opens ("url"). */
class ContentJSON {
    String cE;
    String url;
}
