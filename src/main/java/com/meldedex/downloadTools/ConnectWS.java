/*
 * ConnectWS sends SOAP 1.1 requests, with .NET-style encoding, to one fixed endpoint through
 * ksoap2. Each public method builds a request in the shared envelope, calls the transport, and
 * turns the response into a string by trying SoapObject, then SoapPrimitive, then plain toString.
 * Every result is kept in the SoapResult field and returned: "-1" before any call completes, ":"
 * when a call or decode fails, and the previous call's value when an error hits the outer catch.
 * The Context-only constructor leaves mshared null, so getnewAdv and getnewNotification then throw
 * inside the outer try and return the stored result.
 */
package com.meldedex.downloadTools;

import android.content.Context;
import android.util.Log;

import com.meldedex.ad.PhoneInfoTool;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ConnectWS {

	private String SoapResult = "";

	public ConnectWS(Context context, Msharedprefrences mshared) {
		setContext(context);
		this.mshared = mshared;
		// Every request is built as SOAP 1.1 with dotNet encoding, and all methods reuse this one
		// envelope.
		envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		// The transport timeout is 1000000 ms.
		httpTransport = new HttpTransportSE(URL, 1000000);

		this.colNum = 0;
		this.rowNum = 0;
		SoapResult = "-1";
		remainedMoein = "";
	}

	public ConnectWS(Context context) {
		setContext(context);
		envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		httpTransport = new HttpTransportSE(URL, 1000000);

		this.colNum = 0;
		this.rowNum = 0;
		SoapResult = "-1";
		remainedMoein = "";
	}

	private static final String NAMESPACE = "http://tempuri.org/";
	private static String URL = "https://advserver.example/soap1/advprods.php";
	/**
	 * Preference key whose value is sent as datelastupdate; "0000-00-00" is used when it is unset.
	 */
	public static final String KEY_LASTUPDATE = "KEY_LASTUPDATE";

	private Context context;
	private SoapSerializationEnvelope envelope;
	private HttpTransportSE httpTransport;
	private int rowNum;
	private int colNum;
	private String remainedMoein;
	Msharedprefrences mshared;

	/**
	 * Sends the app's package name as aim, the stored last-update date, and PhoneInfoTool's device
	 * info.
	 */
	public String getnewAdv() {
		try {
			String methodName = "getadv";
			String soapAction = NAMESPACE + methodName;
			SoapObject request = new SoapObject(NAMESPACE, methodName);
			// Properties added after this call still go out, because the envelope keeps a
			// reference to the same request object.
			envelope.setOutputSoapObject(request);
			request.addProperty("aim", getContext().getPackageName());
			request.addProperty("datelastupdate",
					mshared.getStringValue(KEY_LASTUPDATE, "0000-00-00"));
			request.addProperty("info",
					PhoneInfoTool.getinfo(getContext()));
			try {
				httpTransport.call(soapAction, envelope);
				try {
					// Decoding tries a SoapObject cast, then a SoapPrimitive cast, then a plain
					// toString, and only the last failure sets ":".
					SoapObject response = (SoapObject) envelope.getResponse();
					SoapResult = response.toString();
				} catch (Exception ex) {
					try {
						SoapPrimitive response = (SoapPrimitive) envelope
								.getResponse();
						SoapResult = response.toString();
					} catch (Exception ex1) {
						try {
							SoapResult = envelope.getResponse().toString();
						} catch (Exception ex2) {
							SoapResult = ":";
							ex2.printStackTrace();
							Log.e("SOAP Error:", ex2.toString());
						}
					}
				}
			} catch (Exception e) {
				// A transport failure, such as a timeout or HTTP error, stores ":" without trying
				// to decode.
				SoapResult = ":";
				e.printStackTrace();
				Log.e("SOAP Error:", e.toString());
			}
		} catch (Exception exm) {
			// Reached for failures outside the call, such as a null mshared or context; SoapResult
			// is not reset, so the last value is returned.
			exm.printStackTrace();
		}
		return SoapResult;
	}

	/**
	 * Sends an id, a string of installed packages and a package name to the "installedpackage"
	 * method, using the same decode and error values as getnewAdv.
	 */
	public String sendInstalledpackages(String id, String getinstalledpackages,
			String packagename) {
		try {
			String methodName = "installedpackage";
			String soapAction = NAMESPACE + methodName;
			SoapObject request = new SoapObject(NAMESPACE, methodName);
			envelope.setOutputSoapObject(request);
			request.addProperty("id", id);
			request.addProperty("packages", getinstalledpackages);
			request.addProperty("package", packagename);
			try {
				httpTransport.call(soapAction, envelope);
				try {
					SoapObject response = (SoapObject) envelope.getResponse();
					SoapResult = response.toString();
				} catch (Exception ex) {
					try {
						SoapPrimitive response = (SoapPrimitive) envelope
								.getResponse();
						SoapResult = response.toString();
					} catch (Exception ex1) {
						try {
							SoapResult = envelope.getResponse().toString();
						} catch (Exception ex2) {
							SoapResult = ":";
							ex2.printStackTrace();
							Log.e("SOAP Error:", ex2.toString());
						}
					}
				}
			} catch (Exception e) {
				SoapResult = ":";
				e.printStackTrace();
				Log.e("SOAP Error:", e.toString());
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return SoapResult;
	}

	/**
	 * Reports a click to the "clicks" method with the given id, aim and package, with the same
	 * result conventions.
	 */
	public String sendclicks(String ID, String AIM, String PACKAGE) {
		try {
			String methodName = "clicks";
			String soapAction = NAMESPACE + methodName;
			SoapObject request = new SoapObject(NAMESPACE, methodName);
			envelope.setOutputSoapObject(request);
			request.addProperty("id", ID);
			request.addProperty("aim", AIM);
			request.addProperty("package", PACKAGE);
			try {
				httpTransport.call(soapAction, envelope);
				try {
					SoapObject response = (SoapObject) envelope.getResponse();
					SoapResult = response.toString();
				} catch (Exception ex) {
					try {
						SoapPrimitive response = (SoapPrimitive) envelope
								.getResponse();
						SoapResult = response.toString();
					} catch (Exception ex1) {
						try {
							SoapResult = envelope.getResponse().toString();
						} catch (Exception ex2) {
							SoapResult = ":";
							ex2.printStackTrace();
							Log.e("SOAP Error:", ex2.toString());
						}
					}
				}
			} catch (Exception e) {
				SoapResult = ":";
				e.printStackTrace();
				Log.e("SOAP Error:", e.toString());
			}
		} catch (Exception exm) {
			exm.printStackTrace();
		}
		return SoapResult;
	}

	/**
	 * Same parameters and result handling as getnewAdv, but calls the "getNotifications" method.
	 */
	public String getnewNotification() {
		try {
			String methodName = "getNotifications";
			String soapAction = NAMESPACE + methodName;
			SoapObject request = new SoapObject(NAMESPACE, methodName);
			envelope.setOutputSoapObject(request);
			request.addProperty("aim", getContext().getPackageName());
			request.addProperty("datelastupdate",
					mshared.getStringValue(KEY_LASTUPDATE, "0000-00-00"));
			request.addProperty("info",
					PhoneInfoTool.getinfo(getContext()));
			try {
				httpTransport.call(soapAction, envelope);
				try {
					SoapObject response = (SoapObject) envelope.getResponse();
					SoapResult = response.toString();
				} catch (Exception ex) {
					try {
						SoapPrimitive response = (SoapPrimitive) envelope
								.getResponse();
						SoapResult = response.toString();
					} catch (Exception ex1) {
						try {
							SoapResult = envelope.getResponse().toString();
						} catch (Exception ex2) {
							SoapResult = ":";
							ex2.printStackTrace();
							Log.e("SOAP Error:", ex2.toString());
						}
					}
				}
			} catch (Exception e) {
				SoapResult = ":";
				e.printStackTrace();
				Log.e("SOAP Error:", e.toString());
			}
		} catch (Exception exm) {
			exm.printStackTrace();
		}
		return SoapResult;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

}
