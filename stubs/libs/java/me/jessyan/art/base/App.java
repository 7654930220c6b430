// Stand-in for the MVPArt framework's application contract: the Application hands out the AppComponent.
package me.jessyan.art.base;

import me.jessyan.art.di.component.AppComponent;

public interface App {
    AppComponent getAppComponent();
}
