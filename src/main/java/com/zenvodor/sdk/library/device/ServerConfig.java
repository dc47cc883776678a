package com.zenvodor.sdk.library.device;

/**
 * ServerConfig 类
 * <p>
 * 服务器地址配置
 */
public class ServerConfig {
	public static String baseUrl = "http://api-server.example";
}
