// Stand-in for the host application server's JEUSConfigurationRoot: the runtime descriptors that
// the host sets at start-up.
package jeus.descriptor;

public class JEUSConfigurationRoot {
    private static final JEUSConfigurationRoot instance = new JEUSConfigurationRoot();

    private volatile JEUSDomainDescriptor runtimeDomainDescriptor;
    private volatile JEUSServerDescriptor runtimeServerDescriptor;

    public static JEUSConfigurationRoot getInstance() {
        return instance;
    }

    public void setRuntimeDescriptors(JEUSDomainDescriptor domainDescriptor, JEUSServerDescriptor serverDescriptor) {
        this.runtimeDomainDescriptor = domainDescriptor;
        this.runtimeServerDescriptor = serverDescriptor;
    }

    public JEUSDomainDescriptor getRuntimeDomainDescriptor() {
        return runtimeDomainDescriptor;
    }

    public JEUSServerDescriptor getRuntimeServerDescriptor() {
        return runtimeServerDescriptor;
    }
}
