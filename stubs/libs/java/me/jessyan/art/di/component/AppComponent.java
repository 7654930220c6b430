// Stand-in for the MVPArt framework's app component: the repository manager over the app's Retrofit.
package me.jessyan.art.di.component;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.mvp.IRepositoryManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import retrofit2.Retrofit;

public class AppComponent {
    private final IRepositoryManager repositoryManager;
    private final RxErrorHandler rxErrorHandler = new RxErrorHandler();

    public AppComponent(Retrofit retrofit) {
        this.repositoryManager = new IRepositoryManager() {
            private final Map<Class<?>, Object> services = new HashMap<>();

            @Override
            public synchronized <T> T createRetrofitService(Class<T> service) {
                Object api = services.get(service);
                if (api == null) {
                    api = retrofit.create(service);
                    services.put(service, api);
                }
                return service.cast(api);
            }

            @Override
            public <T> T createRepository(Class<T> repository) {
                try {
                    // Each call builds a new repository here; MVPArt's repository manager keeps
                    // repositories in a cache by class and returns the cached one.
                    return repository.getConstructor(IRepositoryManager.class).newInstance(this);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create " + repository.getName(), e);
                }
            }
        };
    }

    public IRepositoryManager repositoryManager() {
        return repositoryManager;
    }

    public RxErrorHandler rxErrorHandler() {
        return rxErrorHandler;
    }
}
