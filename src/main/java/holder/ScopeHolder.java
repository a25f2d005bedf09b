package holder;

public class ScopeHolder {
    public Object scope;
}
