// Stand-in for the MVPArt framework's repository manager: hands out Retrofit services and repositories.
package me.jessyan.art.mvp;

public interface IRepositoryManager {
    <T> T createRetrofitService(Class<T> service);

    <T> T createRepository(Class<T> repository);
}
