[
  {"team": "Simba", "played": "12", "won": "10", "lost": "0", "draw": "2", "gf": "27", "ga": "4", "gd": "23", "point": "32"},
  {"team": "Yanga", "played": "12", "won": "9", "lost": "1", "draw": "2", "gf": "24", "ga": "6", "gd": "18", "point": "29"},
  {"team": "Azam", "played": "12", "won": "7", "lost": "2", "draw": "3", "gf": "18", "ga": "9", "gd": "9", "point": "24"}
]
