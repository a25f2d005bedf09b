package request;

public class Request {
    public Object handle;
}
