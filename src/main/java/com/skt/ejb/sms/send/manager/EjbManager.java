package com.skt.ejb.sms.send.manager;

import com.skt.ejb.sms.send.exception.EjbFindException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Singleton that caches one context per provider URL and one EJB home per URL and JNDI name. Each
 * map is synchronized on its own, not together.
 */
public class EjbManager  {
    /**
     * WebLogic INITIAL_CONTEXT_FACTORY Constant
     */
    public static final String WL_INITIAL_CONTEXT_FACTORY = "weblogic.jndi.WLInitialContextFactory";
    
    /**
     * EJB가 있는 WAS에서 사용할 default provider URL.
     */
    public static final String DEFAULT_PROVIDER_URL = "";
    
    /**
     * single instance of EjbManager
     */
    private static final EjbManager _instance = new EjbManager();
    
    /**
     * 이전에 생성한 EJB Home인터페이스를 저장해 놓는 cache.
     */
    private Map jndiCaches;
    
    /**
     * 이전에 생성한. Context를 저장해 놓는 cache
     */
    private Map contextCaches;
    
    /**
     * Constructor.
     * <br>
     * 초기에 default provider URL을 이용하여 context를 생성한후 context cache에 저장한다.
     */
    private EjbManager() {
        //EJB Home Interface를 cache해 놓는다.
        this.jndiCaches = Collections.synchronizedMap(new HashMap());
        //InitialContext를 cache해 놓는다.
        this.contextCaches = Collections.synchronizedMap(new HashMap());
        //생성하고  context cache에 추가한다.
        createAddInitialContext(DEFAULT_PROVIDER_URL);
    }
    
    /**
     * single instance를 return 한다. 
     * @return EjbManager instance
     */
    public static EjbManager getInstance() {
        return _instance;
    }
    
    /**
     * context를 생성하고, context cache에 추가한다.
     * @param providerUrl  이 context가 속하는 WAS의 provider URL
     */
    private void createAddInitialContext(String providerUrl) {
        Context context = null;         // initial context 
        
        // An empty URL means the server's default context. Any other URL builds a WebLogic context
        // aimed at that address.
        try {
            /*
             * DEFAULT_PROVIDE_URL로 지정되어 있으면 
             * new InitialContext()로 context를 생성한다. 
             */
            if ("".equals(providerUrl))
                context = new InitialContext();
            else {
                context = new InitialContext(createContextParam(providerUrl));
            }
        } catch (NamingException ne) {
			System.out.println("manager.ejbConnect  NamingException="+ne.getMessage()); 
            // The constructor calls this method, so a failure for the default URL breaks class
            // initialization. After that, every later use of EjbManager fails.
            throw new EjbFindException(ne);
        } catch (Exception e) {
			System.out.println("manager.ejbConnect  Exception="+e.getMessage()); 
            throw new EjbFindException(e);
        }
        // This runs only after a successful create. A URL that failed is not cached and is tried
        // again on the next lookup.
        this.contextCaches.put(providerUrl, context);
    }
    
    /**
     * EJB Home 인터페이스(EJB Home Factory)를 JNDI를 이용해서 찾는다.
     * @param providerUrl   EJB Home을 가져오려는 WAS의 provider URL
     * @param jndiName      JNDI name
     * @param className     EJB Home 인터페이스의 Class model
     * @return EJBHome
     */
    public EJBHome getRemoteHome(String providerUrl, String jndiName, Class className) {
        EJBHome home = null;
        InitialContext initialContext = null;
		Object objref;
		Object obj;

        //InitialContext를 가져온다.
        initialContext = lookupInitialContext(providerUrl);
        
        //EJB Home을 cache에서 검색한다.
        String ejbKey = new StringBuffer(String.valueOf(providerUrl)).append(jndiName).toString();
        // The key is the URL and JNDI name joined with no separator. For example, "" plus
        // "ejb/Sms" gives "ejb/Sms", so distinct pairs that join alike share one entry.
        try {
            // The check and the put are separate calls. Two threads missing at the same time may
            // both look up, and the later put wins.
            if (this.jndiCaches.containsKey(ejbKey)) {
                //cache에서 EJB Home을 가져온다.
                home = (EJBHome)this.jndiCaches.get(ejbKey);
            } else {
                //JNDI를 이용해서 EJB Home Interface lookup한다.
                objref = initialContext.lookup(jndiName);
                //type converting 
                obj = PortableRemoteObject.narrow(objref, className);
                //type casting으로 type을 맞춰준다.
                home = (EJBHome)obj;
                //EJB Home을 cache에 추가한다.
                this.jndiCaches.put(ejbKey, home);
            }
            return home;
        } catch(NamingException ne) {
			System.out.println("Raised NamingException : failed to lookup EJBHome for EjbServiceLocator  ["+ ne+ "] " ); 
            throw new EjbFindException(ne);
        }
        catch (Exception e) {
			// Failures from narrow or the cast to EJBHome end up here and are rethrown unchecked.
			System.out.println("Railsed Exception : failed to lookup EJBHome for EjbServiceLocator  ["+ e+ "] " ); 
            throw new EjbFindException(e);
        }
    }
    
    /**
     * 인자로 넘어온 providerUrl에 해당하는 WAS의 context를 가져온다.
     * @param providerUrl
     * @return
     */
    private InitialContext lookupInitialContext(String providerUrl) {
        //context가 cache에 있는지를 검색한다.
        if (!this.contextCaches.containsKey(providerUrl)) {  //없다면
            //InitialContext를 생성하고 context caches에 추가한다.
            createAddInitialContext(providerUrl);	//cache에 providerUrl에 대한 정보가 없으면 생성함
        }
        //context cache에서 context를 가져온다.
        return (InitialContext)this.contextCaches.get(providerUrl);
    }
    
    /**
     * EJB Home 인터페이스를 JNDI를 이용해서 찾는다.
     * <b>
     * default provider URL을 사용한다.
     * </b>
     * @param jndiName  JNDI Name
     * @param className EJB Home 인터페이스의 Class model
     * @return EJBHome
     */
    public EJBHome getRemoteHome(String jndiName, Class className) {
        // The empty default URL maps to the context created in the constructor.
        return getRemoteHome(DEFAULT_PROVIDER_URL, jndiName, className);
    }
    
    /**
	 * Ejb Provider URL을 받아서 Context를 생성하기 위한 Properties 객체를 만든다.
	 * 
     * @param providerUrl   Ejb Provider URL
     * @return
     */
    private Properties createContextParam(String providerUrl) {
        Properties initEnv;

        //context생성시 필요한 환경정보(provider url, initial context, etc)를 properties 객차에 넣는다.
        initEnv = new Properties();
        // Only the factory and URL are set; no credentials are passed.
        initEnv.put(Context.INITIAL_CONTEXT_FACTORY, WL_INITIAL_CONTEXT_FACTORY);
        initEnv.put(Context.PROVIDER_URL, providerUrl);

        return initEnv;

    }
}
