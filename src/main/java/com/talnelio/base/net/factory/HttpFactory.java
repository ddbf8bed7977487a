/*
 * Lazily created shared factory that builds Client subclasses by reflection.
 */
package com.talnelio.base.net.factory;

import com.talnelio.base.net.client.Client;

public class HttpFactory extends Factory{

     /**
      * Double-checked locking: the volatile field lets the first null check skip the lock once the
      * instance is published.
      */
     static volatile HttpFactory defaultInstance;

    public  static HttpFactory getDefault()
    {
        if(defaultInstance==null)
        {
            synchronized (HttpFactory.class) {
                if(defaultInstance==null)
                {
                    defaultInstance=new HttpFactory();
                }
            }

        }
        return defaultInstance;
    }

    @Override
    public <T extends Client> T createProduct( Class<T> cls)
    {
        T tProduct=null;
        try
        {
            // Needs an accessible no-argument constructor; any reflection failure is printed and
            // null is returned, so callers must check for null.
            tProduct=(T)  Class.forName(cls.getName()).newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return tProduct;
    }
}
