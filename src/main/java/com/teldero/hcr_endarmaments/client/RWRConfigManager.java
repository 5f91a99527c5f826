/*
 * Keeps the list of entity id strings that the RWR treats as scannable, stored as a pretty-printed
 * JSON array in a config folder and cached in a static field. The first read loads the file; if
 * the file is absent it writes the defaults, and if the file cannot be parsed it falls back to the
 * defaults without rewriting the file. Readers always receive a copy, so addScannableEntity and
 * removeScannableEntity edit that copy and then persist it through saveEntitiesToJson, which
 * replaces the cache only after a successful write. reload clears the cache and reads the file
 * again.
 */
package com.teldero.hcr_endarmaments.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// 可扫描实体配置管理器，处理JSON文件的读写
public class RWRConfigManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(RWRConfigManager.class);
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    
    // 默认可扫描实体列表
    private static final List<String> DEFAULT_ENTITIES = List.of(
        "hcr_endarmaments:aapf_end_rod_missile",
        "hcr_endarmaments:apf_end_rod_missile",
        "hcr_endarmaments:aaff_end_rod_missile",
        "hcr_endarmaments:aardaa_end_rod_missile"
    );
    
    private static final String CONFIG_DIR = "config";
    private static final String FILE_NAME = "hcr_endarmaments_rwr_entities.json";
    
    // 缓存的实体列表
    private static List<String> cachedEntities = null;
    
    // 获取当前可扫描的实体列表
    public static List<String> getScannableEntities() {
        if (cachedEntities == null) {
            cachedEntities = loadEntitiesFromJson();
        }
        return new ArrayList<>(cachedEntities); // 返回副本，防止外部修改缓存
    }
    
    // 从JSON文件加载实体列表
    private static List<String> loadEntitiesFromJson() {
        File configFile = getConfigFile();
        
        // 如果文件不存在，创建默认配置
        if (!configFile.exists()) {
            // If this default save fails, the defaults are still returned and cached, and writing
            // the file is tried again only on a later save or reload.
            saveDefaultEntities();
            return new ArrayList<>(DEFAULT_ENTITIES);
        }
        
        try (Reader reader = new InputStreamReader(new FileInputStream(configFile), StandardCharsets.UTF_8)) {
            // The file must hold a top-level JSON array of strings, for example
            // ["hcr_endarmaments:apf_end_rod_missile"]. An empty file gives a null array, and
            // other content fails in fromJson or getAsString; each is caught below.
            JsonArray jsonArray = GSON.fromJson(reader, JsonArray.class);
            List<String> entities = new ArrayList<>();
            
            for (JsonElement element : jsonArray) {
                // A number element such as 5 is accepted and stored as the string "5", while an
                // object or array element throws and sends the whole load to the defaults.
                entities.add(element.getAsString());
            }
            
            LOGGER.info("Loaded RWR entities from JSON: {}", entities.size());
            return entities;
        } catch (IOException | RuntimeException e) {
            LOGGER.error("Failed to read RWR entities from JSON file: {}", e.getMessage());
            e.printStackTrace();
            // The unreadable file is left as it is, so the same error repeats on every reload
            // until a save overwrites it.
            return new ArrayList<>(DEFAULT_ENTITIES);
        }
    }
    
    // 保存默认实体列表到JSON文件
    private static void saveDefaultEntities() {
        saveEntitiesToJson(DEFAULT_ENTITIES);
    }
    
    // 保存实体列表到JSON文件
    public static void saveEntitiesToJson(List<String> entities) {
        File configFile = getConfigFile();
        File configDir = new File(Minecraft.m_91087_().f_91069_, CONFIG_DIR);
        
        // 确保配置目录存在
        if (!configDir.exists() && !configDir.mkdirs()) {
            LOGGER.error("Failed to create config directory");
            return;
        }
        
        // Opening the stream truncates any existing file, so the whole list is rewritten each
        // time.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(configFile), StandardCharsets.UTF_8)) {
            GSON.toJson(entities, writer);
            LOGGER.info("Saved RWR entities to JSON: {}", entities.size());
            // The cache takes its own copy, so later changes to the caller's list do not reach it;
            // on IOException this line is skipped and the cache stays as before.
            cachedEntities = new ArrayList<>(entities);
        } catch (IOException e) {
            LOGGER.error("Failed to write RWR entities to JSON file: {}", e.getMessage());
            e.printStackTrace();
        }
    }
    
    // 获取配置文件对象
    private static File getConfigFile() {
        File configDir = new File(Minecraft.m_91087_().f_91069_, CONFIG_DIR);
        return new File(configDir, FILE_NAME);
    }
    
    // 检查指定实体是否可扫描
    public static boolean isEntityScannable(String entityId) {
        List<String> entities = getScannableEntities();
        return entities.contains(entityId);
    }
    
    // 添加新的可扫描实体
    public static void addScannableEntity(String entityId) {
        List<String> entities = getScannableEntities();
        // An id that is already present causes no write.
        if (!entities.contains(entityId)) {
            entities.add(entityId);
            saveEntitiesToJson(entities);
        }
    }
    
    // 移除可扫描实体
    public static void removeScannableEntity(String entityId) {
        List<String> entities = getScannableEntities();
        if (entities.contains(entityId)) {
            // remove(Object) drops only the first match, so an id listed twice in the file stays
            // scannable after one removal.
            entities.remove(entityId);
            saveEntitiesToJson(entities);
        }
    }
    
    // 重新加载配置文件
    public static void reload() {
        cachedEntities = null;
        getScannableEntities(); // 触发重新加载
        LOGGER.info("Reloaded RWR entities from JSON file");
    }
}
