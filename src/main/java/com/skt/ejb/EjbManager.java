package com.skt.ejb;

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
 * Process-wide holder for JNDI lookups of the SMSSend bean; callers reach it only through
 * getInstance.
 */
public class EjbManager
{

	/**
	 * WL_INITIAL_CONTEXT_FACTORY	 
	 * java에서 jndi로부터 context를 접근하는 경우 
	 * 기본적으로 설정해야 되는 속성  
	 */
	public static final String WL_INITIAL_CONTEXT_FACTORY = "weblogic.jndi.WLInitialContextFactory";

	/**
	 * TEST_PROVIDER_URL	 
	 * 테스트 프로파일의 jndi url
	 */
	public static final String TEST_PROVIDER_URL = "t3://203.0.113.10:8010";
	

	/**
	 * REAL_PROVIDER_URL	 
	 * 리얼 프로파일의 jndi url
	 */    
	public static final String REAL_PROVIDER_URL = "t3://203.0.113.20:8000,203.0.113.21:8000";
	
	/**
	 * DEFAULT_PROVIDER_URL	 
	 * 기본 프로파일의 jndi url - 기본적으로 server url과 동일 
	 */      
	public static final String DEFAULT_PROVIDER_URL = "";
	
	/**
	 * Built eagerly when the class loads, so the constructor runs once per class loader and
	 * getInstance needs no locking.
	 */
	private static final EjbManager _instance = new EjbManager();

	private Map contextCaches = Collections.synchronizedMap(new HashMap());

	/**
	 * 싱글톤 패턴에 의해 생성에 제한을 둠
	 */  
	private EjbManager()
	{
		// 기본 context를 생성함 
		createAddInitialContext(DEFAULT_PROVIDER_URL);
	}

	/**
	 * 싱글톤 패턴에 의해 생성에 제한을 둠
	 */          
	public static EjbManager getInstance()
	{
		return _instance;
	}

	/**
	 * createAddInitialContext	 
	 * <p>
	 * 지정된 connection url에 대한 접근 context를 생성함. 
	 * </p>
	 */  			
	private void createAddInitialContext(String providerUrl)
	{
		Context context = null;

		try
		{
			// An empty URL uses the no-argument InitialContext, which takes its environment from
			// the JVM or jndi.properties rather than the WebLogic factory below.
			if ("".equals(providerUrl))
			{
				context = new InitialContext();
			} else
			{
				context = new InitialContext(createContextParam(providerUrl));
			}
			// Cached only once created, so lookupInitialContext finds it and a failed URL is tried
			// again.
			this.contextCaches.put(providerUrl, context);
		} catch (NamingException ne)
		{
			// Failures are only printed, so construction of the singleton still succeeds when no
			// context can be built.
			System.out.println("EjbManager [createAddInitialContext] failed to create initial context for EjbServiceLocator. NamingException = " + ne.getMessage());
		} catch (Exception e)
		{
			System.out.println("EjbManager [createAddInitialContext] failed to create initial context for EjbServiceLocator. Exception = " + e.getMessage());
		}
	}


	/**
	 * ejbConnect	 
	 * <p>
	 * 지정된 접근 url에 대한 EJB object함수 실행  
	 * return은 기본적으로는 접근 EJB bean의 Remote interface 객체들임   
	 * </p>
	 */          
	public   SMSSendRemote ejbConnect( String providerUrl)
	{         
			/* 기본 jndi는 ejb.xml에 있는 jndi 명이며 아래와 같은 추가적인 속성을 지정해 줄수 있음  */
            String EJB_JNDI_NAME = "com.skt.ejb.SMSSendHome";  
            //ejb bean의 interface class객체 멤버변수 definition
            Class EJB_CLASS_NAME = null;
            try {
                    EJB_CLASS_NAME = Class.forName("com.skt.ejb.SMSSendHome");
            } catch (ClassNotFoundException e) {
                    // A missing home class surfaces as an Error to the caller instead of a null
                    // result.
                    throw new NoClassDefFoundError(e.getMessage());
            }
        
            SMSSendHome reqHome = null;
            SMSSendRemote reqRemote = null;
        
            /* ejb연결 */
            try 
            {
                    // getRemoteHome yields null on any lookup failure; the resulting
                    // NullPointerException from create is caught below, so the caller sees null,
                    // not an exception.
                    reqHome = (SMSSendHome) getRemoteHome(providerUrl ,
                    		EJB_JNDI_NAME, EJB_CLASS_NAME);
                    reqRemote = reqHome.create();
            } 
            catch (Exception e) 
            {
                    System.out.println("EjbManager [ejbConnect] Exception=" + e.getMessage());
            }
            
            // Null whenever lookup, narrow or create failed; callers must check before use.
            return reqRemote;
            
    }

	/**
	 * getRemoteHome	 
	 * <p>
	 * 지정된 접근 jndi url, 접근 EJB의 Remote interface와
	 * 접근 EJB명에 대한 context내의 bean 객체(remote home 객체)
	 * 를 얻어냄
	 * </p>
	 */  		
	private EJBHome getRemoteHome(String providerUrl, String jndiName, Class className)
	{		
			InitialContext initialContext = null;
			EJBHome home = null;			
			
			Properties props = new Properties();
			props.put(Context.INITIAL_CONTEXT_FACTORY , WL_INITIAL_CONTEXT_FACTORY);
			// Properties rejects a null value, so a null providerUrl throws here, outside the try;
			// ejbConnect catches it.
			props.put(Context.PROVIDER_URL , providerUrl);
			

            try
			{
				//지정된 url로 EJS 객체 reference [Remore Class] 얻음 
				initialContext = new InitialContext(props);

				//지정 context내 EJB bean server 객체 
				Object objref = initialContext.lookup(jndiName);
				//EJB bean의 remote home intefrace class  
				Object obj = PortableRemoteObject.narrow(objref , className);
				//EJB bean remote home interface object  
				home = (EJBHome)obj;
			            
            
            }
            catch (NamingException ne)
            {
                    System.out.println("EjbManager [getRemoteHome] failed to lookup EJBHome for EjbServiceLocator. NamingException = " + ne.getMessage());
            }
            catch (Exception e)
            {
                    System.out.println("EjbManager [getRemoteHome] Railsed Exception : failed to lookup EJBHome for EjbServiceLocator. Exception = " + e.getMessage());
            }
            finally
            {
                    // The context is opened per call, so it is closed here; the home stays usable.
                    try { if (initialContext != null) initialContext.close(); } catch (NamingException ne) { }
            }
    
            return home;
    }

	/**
	 * lookupInitialContext	 
	 * <p>
	 * 캐시 map에서 지정된 url에 대한 context 객체를 return함.
	 * 캐시 map에 기존 context가 없으면 초기 context생성함.   
	 * </p>
	 */          
	private InitialContext lookupInitialContext(String providerUrl)
	{
			InitialContext returned = null;
			if (!this.contextCaches.containsKey(providerUrl))
			{
				createAddInitialContext(providerUrl);
			}

			returned = (InitialContext) this.contextCaches.get(providerUrl);
			return returned;
	 }  
	 

	/**
	 * createContextParam	 
	 * <p>
	 * 지정된 접근 url에 대한 context 생성 속성을 만듦  
	 * </p>
	 */
	private Properties createContextParam(String providerUrl)		
	{
			Properties props = new Properties();
			props.put(Context.INITIAL_CONTEXT_FACTORY , WL_INITIAL_CONTEXT_FACTORY);
			props.put(Context.PROVIDER_URL , providerUrl);

			return props;
	}

	
}
