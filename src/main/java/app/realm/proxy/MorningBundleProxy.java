/*
 * Declares getter and setter pairs for a sky icon string and a temperature held as a boxed Double,
 * so either may be null.
 */
package app.realm.proxy;

/**
 * Accessors of the morning bundle's stored fields, shared by the model and its proxy.
 */
public interface MorningBundleProxy {
    public String realmGet$skyIcon();
    public void realmSet$skyIcon(String value);
    public Double realmGet$temperature();
    public void realmSet$temperature(Double value);
}
