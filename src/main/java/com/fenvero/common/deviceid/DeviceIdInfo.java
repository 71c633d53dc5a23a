package com.fenvero.common.deviceid;

import com.fenvero.common.util.DeviceIdValidator;
import com.fenvero.common.util.PrefsStore;
import com.fenvero.common.util.Md5Utils;

/**
 * Mutable holder of identity fields. No method is synchronized, and the lazy getters write fields,
 * so concurrent first reads may each load the cache.
 */
public class DeviceIdInfo {
	private String oaid;
	
	private String sha1Raw;
	
	private String dfRaw;
	
	private String deviceId;
	
	private String ap;
	
	private String df;
	
	/**
	 * lg is what getLg and getLanguage return. lgRaw is reached only through getLgSource and
	 * setLgSource.
	 */
	private String lg;
	
	private String lgRaw;
	
	private String trackId;
	
	private String androidId;
	
	private String sid;
	
	private String osId;
	
	private String userId;
	
	private String appId;
	
	private String uagSource;
	
	/**
	 * ua is returned by both getUa and getModel. There is no separate model field.
	 */
	private String ua;
	
	private String androidIdMd5;
	
	private String oaidMd5;
	
	private String version;
	
	private String audienceId;
	
	private String uag;
	
	private String utdId;
	
	private String uuid;
	
	private String sha1;
	
	private String androidIdStored;
	
	private String oaidMd5Source;
	
	private String productId;
	
	private String subject;
	
	/**
	 * outTradeNo is also what getPayValue returns.
	 */
	private String outTradeNo;
	
	private String loginToken;
	
	private String loginUser;
	
	private String appKey;
	
	private String channel;
	
	private String imei;
	
	private String ip;
	
	private String idfa;
	
	/**
	 * Reporting is off until setEnabled(true) is called.
	 */
	private boolean enabled = false;

	public boolean isEnabled() {
		return enabled;
	}

	public void setUag(String uag) {
		this.uag = uag;
	}

	/**
	 * 首次读取时从本地缓存加载
	 */
	public String getOaid() {
		// Only null triggers the cache read; an empty value loaded from the cache stays in the
		// field and the cache is not read again.
		if(oaid==null){
			// The cast needs a String under this key; a stored value of another type throws
			// ClassCastException.
			oaid=(String)PrefsStore.getWriteData("KEY_OAID", "");
		}
		return oaid;
	}

	public String getUserId() {
		return userId;
	}

	public String getUag() {
		return uag;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAp() {
		return ap;
	}

	public void setSha1Raw(String sha1Raw) {
		this.sha1Raw = sha1Raw;
	}

	/**
	 * This accessor pair reads and writes the lgRaw field, not lg.
	 */
	public String getLgSource() {
		return lgRaw;
	}

	public void setTrackId(String trackId) {
		this.trackId = trackId;
	}

	public String getUtdId() {
		return utdId;
	}

	public void setAndroidIdMd5(String androidIdMd5) {
		this.androidIdMd5 = androidIdMd5;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setAudienceId(String audienceId) {
		this.audienceId = audienceId;
	}

	public String getSha1() {
		return sha1;
	}

	public void setOsId(String osId) {
		this.osId = osId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setAp(String ap) {
		this.ap = ap;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setDf(String df) {
		this.df = df;
	}

	public String getSid() {
		return sid;
	}

	public void setLgSource(String lgSource) {
		this.lgRaw = lgSource;
	}

	public String getOsId() {
		return osId;
	}

	/**
	 * 为空时由androidId计算md5
	 */
	public String getAndroidIdMd5() {
		// Once non-empty, the md5 is kept even if androidId changes later; call setAndroidIdMd5 to
		// reset it.
		if (DeviceIdValidator.isEmpty(androidIdMd5))
			androidIdMd5 = Md5Utils.md5Hex(getAndroidId());
		// md5Hex of an empty androidId is still a 32-character hash, so once computed this value
		// is non-empty even without an android id. It stays null, and is retried next call, only
		// if getAndroidId returns null.
		return androidIdMd5;
	}

	public String getAppId() {
		return appId;
	}

	public void setUa(String ua) {
		this.ua = ua;
	}

	public void setUagSource(String uagSource) {
		this.uagSource = uagSource;
	}

	/**
	 * 首次读取时从本地缓存加载
	 */
	public String getAndroidId() {
		// Only null triggers the cache read; the "" default means this getter returns null only if
		// the cache itself holds null.
		if(androidId==null){
			// The same cast rule as KEY_OAID applies.
			androidId=(String)PrefsStore.getWriteData("KEY_ANDROID", "");
		}
		return androidId;
	}

	/**
	 * 有效值同时写入本地缓存
	 */
	public void setOaid(String oaid) {
		// Invalid values are kept in the field but not written to the cache, so the field and the
		// cache can differ; setting null makes the next getOaid reload from the cache.
		if (DeviceIdValidator.isValid(oaid))
			PrefsStore.putWriteData("KEY_OAID", oaid);
		this.oaid=oaid;
	}

	public String getUuid() {
		return uuid;
	}

	public String getVersion() {
		return version;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getUa() {
		return ua;
	}

	public String getSha1Raw() {
		return sha1Raw;
	}

	public void setDfRaw(String dfRaw) {
		this.dfRaw = dfRaw;
	}

	/**
	 * 有效值同时写入本地缓存
	 */
	public void setAndroidId(String androidId) {
		// As with oaid, an invalid value updates only the field, not the cache.
		if (DeviceIdValidator.isValid(androidId))
			PrefsStore.putWriteData("KEY_ANDROID", androidId);
		this.androidId=androidId;
	}

	public String getUagSource() {
		return uagSource;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * 为空时由oaid计算md5
	 */
	public String getOaidMd5() {
		// Once non-empty, the md5 is kept even if oaid changes later; call setOaidMd5 to reset it.
		if (DeviceIdValidator.isEmpty(oaidMd5))
			oaidMd5 = Md5Utils.md5Hex(getOaid());
		// As with the android id, an empty oaid still hashes to a non-empty 32-character value.
		return oaidMd5;
	}

	public String getDf() {
		return df;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDfRaw() {
		return dfRaw;
	}

	public String getAudienceId() {
		return audienceId;
	}

	public void setUtdId(String utdId) {
		this.utdId = utdId;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setLg(String lg) {
		this.lg = lg;
	}

	public void setOaidMd5(String oaidMd5) {
		this.oaidMd5 = oaidMd5;
	}

	public void setSha1(String sha1) {
		this.sha1 = sha1;
	}

	public String getTrackId() {
		return trackId;
	}

	public String getLg() {
		return lg;
	}

	public void setAndroidIdStored(String androidIdStored) {
		this.androidIdStored = androidIdStored;
	}

	public void setOaidMd5Source(String oaidMd5Source) {
		this.oaidMd5Source = oaidMd5Source;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	/**
	 * 支付事件的上报值即最近一次提交订单的订单号
	 */
	public String getPayValue() {
		// Same field as getOutTradeNo.
		return outTradeNo;
	}

	public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}

	public void setLoginUser(String loginUser) {
		this.loginUser = loginUser;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getLanguage() {
		// Returns lg, not the lgRaw value set through setLgSource.
		return lg;
	}

	public String getModel() {
		// Returns the ua field.
		return ua;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImei() {
		return imei;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getIp() {
		return ip;
	}

	public void setIdfa(String idfa) {
		this.idfa = idfa;
	}

	public String getIdfa() {
		return idfa;
	}

	/**
	 * 事件上报地址,服务器地址取自系统属性 xzzj.server
	 */
	public String getReportUrl() {
		// The property is read on every call, so changing it affects the next request. When it is
		// absent, the built-in default base is used.
		return System.getProperty("xzzj.server", "http://127.0.0.1:18080") + "/retain/event";
	}

	/**
	 * 日志信息即缺失字段报告
	 */
	public String getLogInfo() {
		return buildMissingFieldsReport();
	}

	public String buildMissingFieldsReport() {
		// A disabled node always reports an empty string, so callers cannot tell "disabled" from
		// "nothing missing".
		if(!this.enabled) return "";
		// Each missing field adds "name为空;" in this fixed order, e.g. only sid and ua missing
		// gives "sid为空;ua为空;".
		StringBuilder entry = new StringBuilder();
		if (DeviceIdValidator.isEmpty(getSha1())) {
			entry.append("sha1为空;");
		}
		if (DeviceIdValidator.isEmpty(getDf())) {
			entry.append("df为空;");
		}
		if (DeviceIdValidator.isEmpty(getUserId())) {
			entry.append("userid为空;");
		}
		if (DeviceIdValidator.isEmpty(getSid())) {
			entry.append("sid为空;");
		}
		if (DeviceIdValidator.isEmpty(getDeviceId())) {
			entry.append("deviceid为空;");
		}
		if (DeviceIdValidator.isEmpty(getOsId())) {
			entry.append("osid为空;");
		}
		if (DeviceIdValidator.isEmpty(getLg())) {
			entry.append("lg为空;");
		}
		if (DeviceIdValidator.isEmpty(getVersion())) {
			entry.append("version为空;");
		}
		if (DeviceIdValidator.isEmpty(getUa())) {
			entry.append("ua为空;");
		}
		if (DeviceIdValidator.isEmpty(getAp())) {
			entry.append("ap为空;");
		}
		if (DeviceIdValidator.isEmpty(getAppId())) {
			entry.append("appid为空;");
		}
		if (DeviceIdValidator.isEmpty(getUag())) {
			entry.append("uag为空;");
		}
		// The getters below are not pure checks: they may read oaid and androidId from the local
		// cache and compute and keep their md5 values, so running the report fills those fields.
		if (DeviceIdValidator.isEmpty(getOaid())) {
			entry.append("oaid为空;");
		}
		// This check follows the oaid check so the md5 is derived from the already-loaded oaid.
		if (DeviceIdValidator.isEmpty(getOaidMd5())) {
			entry.append("oaidmd5为空;");
		}
		if (DeviceIdValidator.isEmpty(getAndroidId())) {
			entry.append("androidid为空;");
		}
		if (DeviceIdValidator.isEmpty(getAndroidIdMd5())) {
			entry.append("androididmd5为空;");
		}
		if (DeviceIdValidator.isEmpty(getTrackId())) {
			entry.append("trackId为空;");
		}
        // Empty when every checked field is present.
        return entry.toString();
	}
}
