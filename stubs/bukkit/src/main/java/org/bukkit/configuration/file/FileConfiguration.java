//Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
   private final Map<String, Object> defaults;
   private final Map<String, Object> values;
   private final File file;
   private boolean copyDefaults;

   //Defaults from the plug-in's own config.yml, values from the one in its data folder
   public FileConfiguration(InputStream defaultsFile, File file)
   {
      this.file = file;
      try
      {
         defaults = load(defaultsFile);
         values = load(file.exists() ? new FileInputStream(file) : null);
      }
      catch (IOException e)
      {
         throw new UncheckedIOException(e);
      }
   }

   private static Map<String, Object> load(InputStream in) throws IOException
   {
      try (InputStream yaml = in)
      {
         Map<String, Object> map = yaml == null ? null : new Yaml().<Map<String, Object>>load(yaml);
         return map == null ? new LinkedHashMap<String, Object>() : map;
      }
   }

   //The options are kept on the configuration itself
   public FileConfiguration options()
   {
      return this;
   }

   public FileConfiguration copyDefaults(boolean value)
   {
      copyDefaults = value;
      return this;
   }

   public List<String> getStringList(String path)
   {
      // Only a top-level key is looked up here, where Bukkit follows a dotted path through nested
      // sections.
      Object list = values.containsKey(path) ? values.get(path) : defaults.get(path);
      List<String> strings = new ArrayList<String>();
      if (list instanceof List)
      {
         for (Object item : (List<?>) list)
         {
            strings.add(String.valueOf(item));
         }
      }
      return strings;
   }

   public void save()
   {
      Map<String, Object> saved = new LinkedHashMap<String, Object>();
      if (copyDefaults)
      {
         saved.putAll(defaults);
      }
      saved.putAll(values);
      DumperOptions options = new DumperOptions();
      options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
      file.getParentFile().mkdirs();
      try
      {
         Files.write(file.toPath(), new Yaml(options).dump(saved).getBytes(StandardCharsets.UTF_8));
      }
      catch (IOException e)
      {
         throw new UncheckedIOException(e);
      }
   }
}
